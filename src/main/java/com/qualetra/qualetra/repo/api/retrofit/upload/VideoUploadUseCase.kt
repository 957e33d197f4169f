/*
 * Turns a recorded event into a multipart upload of its low-resolution video and relays status
 * lookups, both through VideoUploadRepository. The upload reads the video from the local path
 * stored in the event's AWSLowResolutionVideoUrl, so the file must be there before
 * videoUploadUseCase runs.
 */
package com.qualetra.qualetra.repo.api.retrofit.upload

import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import java.io.File
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class VideoUploadUseCase @Inject constructor(
        private val videoUploadRepository: VideoUploadRepository
) {
    suspend fun videoUploadUseCase(seizure: Events): Resource<Any> {
        return videoUploadRepository.uploadVideo(
            uploadFile(
                seizure
            )
        )
    }

    suspend fun videoUploadStatus(guid: String): Resource<VideoUploadStatusModel> {
        return videoUploadRepository.videoUploadStatus(guid)
    }

    /**
     * Builds the multipart request body for uploading the low-resolution video of an event
     */
    private fun uploadFile(seizure: Events): RequestBody {
        // The field is used as a local file path; creating the File does not check that it exists,
        // and asRequestBody reads it only when the request body is written.
        val file = File(seizure.AWSLowResolutionVideoUrl)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // A null date becomes empty text, leaving just the "Event: " prefix as the title.
        builder.addFormDataPart("ST-title", "Event: " + (seizure.date_Time ?: ""))
        builder.addFormDataPart("Device_type", "Android")
        builder.addFormDataPart("ST-description", seizure.event_UTC_DateTime ?: "")
        builder.addFormDataPart("ST-guid", seizure.GUID)
        builder.addFormDataPart("ST-resolution", "low")
        builder.addFormDataPart("ST-date", seizure.date_Time ?: "")
        builder.addFormDataPart("ST-video", file.name, file.asRequestBody())
        return builder.build()
    }
}
