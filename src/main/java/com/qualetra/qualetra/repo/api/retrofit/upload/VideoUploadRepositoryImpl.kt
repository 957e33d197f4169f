/*
 * Singleton repository that forwards each request to the Retrofit service, while handleApi runs
 * the call and maps its response or failure to a Resource.
 */
package com.qualetra.qualetra.repo.api.retrofit.upload

import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.util.handleApi
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.RequestBody

@Singleton
class VideoUploadRepositoryImpl @Inject constructor(
        private val videoUploadApiService: VideoUploadApiService
) : VideoUploadRepository {

    override suspend fun uploadVideo(body: RequestBody): Resource<Any> {
        // handleApi executes the call synchronously, so this suspend function blocks its thread
        // until the upload ends.
        return handleApi { videoUploadApiService.uploadVideo(body) }

    }

    override suspend fun videoUploadStatus(stGuid: String): Resource<VideoUploadStatusModel> {
        return handleApi { videoUploadApiService.videoUploadStatus(stGuid) }
    }
}
