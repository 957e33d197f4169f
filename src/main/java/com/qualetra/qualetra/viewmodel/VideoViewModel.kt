/*
 * Drives the video screen for one event: it loads the stored event, clears its local media paths
 * and uploads its video. An upload checks connectivity, then runs the upload and a status query on
 * the IO dispatcher in turn, with a fixed pause between them. The status result sets the
 * Compose-observed isSynced flag and can replace the event's stored video URL.
 */
package com.qualetra.qualetra.viewmodel

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.util.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class VideoViewModel @Inject constructor(
    private val videoUploadUseCase: VideoUploadUseCase,
    private val eventDbRepository: EventDbRepository,
    private val utility: Utility
) : ViewModel() {

    /**
     * Holds the event last loaded by getEventDetails; it is filled through postValue, so observers
     * receive it asynchronously.
     */
    val seizure = MutableLiveData<Events>()

    /**
     * Posted true when an upload starts and false on every path after the status reply.
     */
    var isUploadComplete =  MutableLiveData<Boolean>()
        var isSynced by mutableStateOf(false)

    var noInternet =  MutableLiveData<Boolean>()

    fun setIsSynced(value: Boolean) {
        isSynced = value
    }

    /**
     * Blanks both the stored video URL and the thumbnail for the event in two separate updates.
     */
    fun deleteLocalVideo(guid:String)  = viewModelScope.launch {

        eventDbRepository.updateVideoUrl("",guid)
        eventDbRepository.updateThumbnail("",guid)

    }

    fun uploadVideo(seizure: Events, context: Context) = viewModelScope.launch {


        // When offline, only noInternet is posted; isUploadComplete and isSynced stay unchanged.
        if(!utility.isOnline(context)){
            noInternet.postValue(true)
            return@launch
        }

        isUploadComplete.postValue(true)
        val jobOne = async(Dispatchers.IO) {
            videoUploadUseCase.videoUploadUseCase(seizure)
        }
        jobOne.await()

        // give the server time to process the upload before asking for its status
        delay(6000)


        val jobTwo = async(Dispatchers.IO) {
            videoUploadUseCase.videoUploadStatus(seizure.GUID)
        }
        val link = jobTwo.await()
            when (link){
                is Resource.Success ->{
                    isSynced = true
                    Log.d("uploadVideoRowan1", "${link.data}  ${link.message} ")
                    // A Success reply without data or URL gives null here, so the stored URL is
                    // kept.
                    val linkRecieved = link.data?.AWSLowResolutionVideoUrl

                    if (linkRecieved == null) {
                        isUploadComplete.postValue(false)
                    } else {
                        // An empty URL string is skipped as well, so a blank value never
                        // overwrites the stored URL.
                        if (!linkRecieved.isNullOrEmpty()){
                            val filePathAfterConverted= linkRecieved

                            if(!filePathAfterConverted.isNullOrEmpty()){
                                val update = eventDbRepository.updateVideoUrl(filePathAfterConverted,seizure.GUID)
                                Log.d("uploadVideoRowan2", "$filePathAfterConverted $update")
                            }

                        }

                        isUploadComplete.postValue(false)

                    }

                }

                else -> {
                    // Any result other than Success marks the event unsynced and ends the upload
                    // state.
                    isSynced = false
                    isUploadComplete.postValue(false)
                }
            }

    }




    fun getEventDetails(guid:String) {
        viewModelScope.launch {
            val seizureEvent = eventDbRepository.getEventBuGUID(guid)
            seizure.postValue(seizureEvent)

        }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
