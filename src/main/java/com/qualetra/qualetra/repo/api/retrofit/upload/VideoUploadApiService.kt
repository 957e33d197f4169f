/*
 * Retrofit endpoints for the video service: a POST that sends a video body and a GET that reads
 * the upload status for one guid.
 */
package com.qualetra.qualetra.repo.api.retrofit.upload

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VideoUploadApiService {

    @POST("Video-api/VideoUpload.php")
    fun uploadVideo(@Body requestBody: RequestBody): Call<Any>

    @GET("Video-api/VideoUploadStatus.php")
    fun videoUploadStatus(@Query("ST-guid") stGuid: String): Call<VideoUploadStatusModel>

}
