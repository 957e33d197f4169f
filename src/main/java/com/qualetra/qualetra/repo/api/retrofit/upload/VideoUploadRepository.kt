/*
 * Contract for the two video calls, returning each outcome as a Resource rather than as a raw
 * Retrofit call.
 */
package com.qualetra.qualetra.repo.api.retrofit.upload

import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import okhttp3.RequestBody

interface VideoUploadRepository {
    suspend fun uploadVideo(body: RequestBody): Resource<Any>
    suspend fun videoUploadStatus(stGuid: String): Resource<VideoUploadStatusModel>
}
