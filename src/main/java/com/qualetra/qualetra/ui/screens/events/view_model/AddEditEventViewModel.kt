/*
 * Backs the add/edit event screen by saving and updating event records through the events use case
 * and linking rescue medication and VNS swipe rows to an event GUID. It also hands date, duration
 * and video thumbnail formatting to injected helpers. Each save, update or relink call starts its
 * own coroutine in viewModelScope, so the calls can finish in any order and stop when the view
 * model is cleared.
 */
package com.qualetra.qualetra.ui.screens.events.view_model

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.SingleLiveEvent
import com.qualetra.qualetra.util.Utility

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddEditEventViewModel @Inject constructor(
    private val eventUseCase: EventsUseCase,
    private val rmaDbRepository: RMADbRepository,
    private val vnsDbRepository: VNSDbRepository,
    private val dateTimeConvertUtil: DateTimeConvertUtil,
    var utility: Utility,
    private var appContext: Context
) :
    ViewModel() {
    val loader = SingleLiveEvent<Boolean>()
    val launchFinish = SingleLiveEvent<Boolean>()

    fun saveEventInDB(seizure: Events) {
        viewModelScope.launch(Dispatchers.IO) { eventUseCase.saveEventInDB(seizure) }
    }

    fun updateEventInDB(seizure: Events, showToast: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val eventUpdate = eventUseCase.updateEventInDB(seizure)

            // The update runs on the IO dispatcher, and the toast is shown from the Main
            // dispatcher. It appears only when the use case returns a value above zero and
            // showToast is true.
            withContext(Dispatchers.Main){
                if (eventUpdate > 0 && showToast) {
                    Toast.makeText(appContext,
                        appContext.getString(R.string.seizure_update_in_database),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // rmsGuid holds a comma-separated list of rescue medication GUIDs
    fun updateEventGuidInRMS(rmsGuid: String, eventGuid: String) {
        viewModelScope.launch {
            // split keeps empty and untrimmed pieces, and each piece goes to updateEventGUID. For
            // example, "a,,b" gives "a", "" and "b", and "a, b" gives "a" and " b".
            val guidList = rmsGuid.split(",")
            guidList.forEach { guid -> rmaDbRepository.updateEventGUID(guid, eventGuid) }
        }
    }

    // vnsGuid holds a comma-separated list of VNS swipe GUIDs
    fun updateEventGuidInVNS(vnsGuid: String, eventGuid: String) {
        viewModelScope.launch {
            // The splitting works as in the rescue medication case, so an empty vnsGuid still
            // gives one empty entry.
            val guidList = vnsGuid.split(",")
            guidList.forEach { guid -> vnsDbRepository.updateEventGUID(guid, eventGuid) }
        }
    }

    fun getCalendar(date : String?) : Calendar{
        return dateTimeConvertUtil.getCalendarFromDate(date)
    }

    fun formatMMMMddYYYY(date: String?) : String{
        // A null from the formatter becomes an empty string here, while formatYyyyMMddHHmmss
        // passes null through.
        return dateTimeConvertUtil.formatMMMMddYYYY(date) ?: ""
    }

    fun formatMMMMddYYYY2(date: String?) : String{
        return dateTimeConvertUtil.formatMMMMddYYYY2(date) ?: ""
    }

    fun formatYyyyMMddHHmmss(date: String, time: String) : String?{
        return dateTimeConvertUtil.formatYyyyMMddHHmmss(date, time)
    }

    fun formatYyyyMMddHHmmssGMT(date: String, time: String) : String{
        return dateTimeConvertUtil.formatYyyyMMddHHmmssGMT(date, time) ?: ""
    }

    fun getFormatHourMinSecs(hrs: String, mins: String, secs: String, context: Context): String{
        return utility.getFormatHourMinSecs(hrs, mins, secs, context)
    }

    fun getThumbnailFromVideo(uri : String) : String{
        val videoUri = Uri.parse(uri)!!
        // If createVideoThumb returns null, an empty string is returned.
        return utility.createVideoThumb(videoUri, appContext) ?: ""
    }
}
