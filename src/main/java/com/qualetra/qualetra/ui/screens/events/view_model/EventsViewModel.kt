/*
 * Backs the events screen with events from the local database, exposed through eventLiveData as a
 * map of string keys to event lists. Construction calls fetchEvents, which runs on the IO
 * dispatcher, creates missing video thumbnails and then posts the result. The screen fills
 * selectedIndices, and deleteEvents marks each of those events deleted by GUID, signals isDeleted
 * and reloads the list. The remaining methods hand formatting and image loading to Utility,
 * DateTimeConvertUtil and Glide.
 */
package com.qualetra.qualetra.ui.screens.events.view_model

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.SingleLiveEvent
import com.qualetra.qualetra.util.Utility

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventsViewModel @Inject constructor(
    private val eventDbRepository: EventDbRepository,
    var utility: Utility,
    private val appContext: Context,
    private val dateTimeConvertUtil: DateTimeConvertUtil
) : ViewModel() {

    var navigation = MutableLiveData<Int>()
    val eventLiveData = MutableLiveData<Map<String, List<Events>>>()
    /**
     * Events picked for deletion; deleteEvents reads this list.
     */
    val selectedIndices = mutableListOf<Events>()
    val isDeleted = SingleLiveEvent<Boolean>()

    init {
        fetchEvents()
    }

    fun fetchEvents() {
        // Runs on IO because the database reads and thumbnail creation happen inside this block.
        viewModelScope.launch(Dispatchers.IO) {
            val list = eventDbRepository.getAllEventsNotDeleted()
            // Create and store a thumbnail for events that have a video but no thumbnail yet
            list.forEach {
                // Only events with a non-empty low-resolution video URL and no thumbnail yet
                // qualify.
                if (false == it.AWSLowResolutionVideoUrl.isNullOrEmpty() && it.AWSThumbnail.isNullOrEmpty()) {
                    it.AWSThumbnail = utility.createVideoThumb(
                        Uri.parse(it.AWSLowResolutionVideoUrl!!),
                        appContext
                    )
                    // Saving the new thumbnail means later fetches skip this event.
                    eventDbRepository.update(it)
                }
            }
            // postValue is used because this runs off the main thread.
            eventLiveData.postValue(utility.sortEventMonth(list))

        }
    }

    suspend fun fetchEventsList(): List<Events>? {
        return withContext(Dispatchers.IO) {
            eventDbRepository.getAllEventsNotDeleted().also {
                Log.d("fetchEventsList", "Fetched events: ${it.size}")
            }
        }

    }

    suspend fun getEventsByGUID(guid: String): Events = eventDbRepository.getEventBuGUID(guid)

    suspend fun deleteEvents() {
        Log.d("deleteEvents", "deleteEvents12:  ${selectedIndices.size} ")
        // Iterating a copy keeps the loop from breaking if selectedIndices changes while the
        // suspending updates run.
        selectedIndices.toList().forEach {
            eventDbRepository.updateToDelete(guid = it.GUID)
        }
        isDeleted.postValue(true)
        // Reloading through getAllEventsNotDeleted leaves the events just marked deleted out of
        // eventLiveData.
        fetchEvents()
    }

    fun getBitmap(bytes: String): Bitmap? {
        return utility.getBitmap(bytes)
    }

    fun formatDayMonthYearTime(strDate: String): String? {
        return utility.formatMonthDayYearTime(strDate)
    }

    fun formatHeaderMonthYear(strDate: String): String? {
        // An empty date returns "" without calling Utility.
        return if (strDate.isEmpty()) "" else utility.formatHeaderMonthYear(strDate)
    }

    fun getFormatHourMinSecs(hrs: String, mins: String, secs: String, context: Context): String? {
        return utility.getFormatHourMinSecs(hrs, mins, secs, context)
    }

    fun formatMMMMyyyyToTime(date: String): Long? {
        return dateTimeConvertUtil.formatMMMMyyyyToTime(date)
    }

    fun formatMonthDayYearTimeForSort(date: String): Long? {
        return utility.formatMonthDayYearTimeForSort(date)
    }


    suspend fun getBitmapFromUrl(awsLowResolutionVideoUrl: String, context: Context): ImageBitmap {
        return viewModelScope.async(Dispatchers.IO) {
            // submit().get() blocks until Glide has the bitmap and throws if loading fails, so the
            // call is kept on the IO dispatcher.
            Glide.with(context).asBitmap().load(awsLowResolutionVideoUrl).submit().get().asImageBitmap()
        }.await()
    }

}
