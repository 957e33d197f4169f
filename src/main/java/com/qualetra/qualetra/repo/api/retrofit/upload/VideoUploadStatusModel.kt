/*
 * Status reply with high and low resolution video URLs, each of which may be null.
 */
package com.qualetra.qualetra.repo.api.retrofit.upload

data class VideoUploadStatusModel(
        val AWSHighResolutionVideoUrl: String? = null,
        val AWSLowResolutionVideoUrl: String? = null
)
