/*
 * Holds the state for a screen that lists swipe records grouped by month, backed by local swipe
 * and event databases. getVNS loads the records not marked deleted on the IO dispatcher, groups
 * them through utility.sortVNSMonth and posts the map to vnsList; deleteSelectedItems and
 * deleteVNSSwipes later change that list. Selection is kept twice: as flattened positions in
 * selectedIndices and as record objects in sIndices, which deleteVNSSwipes reads. Links between
 * swipes and events live in each event's vnsGUIDs list, which updateVnsInEventDB and
 * deleteVNSSwipes edit. Most other methods forward date formatting to helpers and turn the result
 * into a String with toString(), so a null result becomes "null".
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.SingleLiveEvent
import com.qualetra.qualetra.util.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.ParseException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class VnsSwipesViewModel @Inject constructor(
    val vnsDbRepository: VNSDbRepository,
    val eventDbRepository: EventDbRepository,
    var utility: Utility,
    val dateTimeConvertUtil: DateTimeConvertUtil,
    @ApplicationContext var appContext: Context,
    var vnsUseCase: VNSUseCase,
) : ViewModel() {
    /**
     * After a load the keys come from sortVNSMonth; after deleteSelectedItems they are the first
     * seven characters of Date_Time_Administered, or null where that field is null.
     */
    val vnsList: MutableLiveData<Map<String?, List<VNSSwipes>>> = MutableLiveData()
    /**
     * Positions in the flattened values of vnsList, in map iteration order; the init block sets it
     * to an empty list so it starts non-null.
     */
    val selectedIndices = MutableLiveData<MutableList<Int>>()
    /**
     * Records chosen for deletion; deleteVNSSwipes reads this list but does not clear it.
     */
    val sIndices = mutableListOf<VNSSwipes>()
    val isVnsDeleted = SingleLiveEvent<Boolean>()
    val vnsGUID = mutableListOf<String>()
    var navigationBarHide: MutableState<Boolean> = mutableStateOf(false)
    var isRmsTimerRinged = false
    var isVnsTimerRinged = false

    fun updateVnsInEventDB(
        olEventGUID: String?,
        newEventGUID: String,
        vnsGuid: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            Log.d("updateVnsInEventDB", " $olEventGUID   $newEventGUID  $vnsGuid ")
            // If the new event is missing or its vnsGUIDs is null, nothing is added.
            eventDbRepository.getEventBuGUID(newEventGUID)?.vnsGUIDs?.let { vnsGuids ->
                val vnsGuid = utility.addInGuidList(vnsGuids, vnsGuid)
                eventDbRepository.updateVnsGUIDs(newEventGUID, vnsGuid)
            }

            // The removal from the old event is skipped when no old event GUID is given, and runs
            // only after the addition in the same coroutine.
            if (!olEventGUID.isNullOrEmpty()) {
                eventDbRepository.getEventBuGUID(olEventGUID)?.vnsGUIDs?.let { vnsGuids ->
                    val vnsGuid = utility.deleteInGuidList(vnsGuids, vnsGuid)
                    eventDbRepository.updateVnsGUIDs(olEventGUID, vnsGuid)
                }
            }
        }
    }

    init {
        selectedIndices.value = mutableListOf()
    }

    suspend fun getVNSByGUID(guid: String?): VNSSwipes? {
        return vnsDbRepository.getVNSBuGUID(guid)
    }

    /**
     * The Job lets callers join or cancel the load; the data itself arrives through postValue.
     */
    fun getVNS(): Job = viewModelScope.launch(Dispatchers.IO) {
        val allVns = vnsDbRepository.getAllVnsNotDeleted()
        val finalData = utility.sortVNSMonth(allVns)
        vnsList.postValue(finalData)
    }

    /**
     * Marks each selected swipe deleted, so the reload through getAllVnsNotDeleted no longer
     * returns it. The loop walks a copy of sIndices, and the reload runs in its own coroutine, so
     * it may finish after this returns.
     */
    suspend fun deleteVNSSwipes() {
        for (swipes in sIndices.toList()) {
            vnsDbRepository.updateToDelete(swipes.GUID)
            // The swipe leaves the GUID list of the event it was attached to.
            swipes.Associated_Event_GUID?.let { eventGuid ->
                eventDbRepository.getEventBuGUID(eventGuid)?.vnsGUIDs?.let { guids ->
                    eventDbRepository.updateVnsGUIDs(eventGuid, utility.deleteInGuidList(guids, swipes.GUID))
                }
            }
        }
        isVnsDeleted.postValue(true)
        getVNS()
    }

    fun deleteSelectedItems() {
        viewModelScope.launch(Dispatchers.IO) {
            // Descending order keeps the lower positions valid while removing. With a,b,c,d and
            // selection [1,3]: removing 3 gives a,b,c, then removing 1 gives a,c.
            val indices = selectedIndices.value?.sortedDescending()
            if (!indices.isNullOrEmpty()) {
                // Remove all selected positions from one flattened copy, then regroup by year-month
                val items = vnsList.value?.values?.toList()?.flatten()?.toMutableList()
                indices.forEach { index ->
                    items?.removeAt(index)
                }
                // Only the in-memory list changes here; no database row is touched.
                vnsList.postValue(
                    items?.groupBy {
                        // The first seven characters act as the group key, so each value must be
                        // at least seven characters long.
                        it.Date_Time_Administered?.substring(
                            0,
                            7
                        )
                    }
                )
            }
            // The selection is cleared even when nothing was selected.
            selectedIndices.postValue(mutableListOf())
        }
    }

    fun removeEventGuid(guid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            vnsDbRepository.removeEventGUID(guid)
        }
    }

    fun toastShow(message: String) {
        // Toast needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
    }



    @Throws(ParseException::class)
    fun formatDayMonthYearTime(strDate: String?): String {
        return utility.formatDayMonthYearTime(strDate = strDate).toString()
    }

    fun formatDayMonthYearTime1(strDate: String?): String {
        return utility.formatDayMonthYearTime1(strDate = strDate).toString()
    }

    @Throws(ParseException::class)
    fun formatMonthDayYearTimeReverse3(strDate: String?): String {
        // A null date is passed on as the text "null".
        return utility.formatMonthDayYearTimeReverse3(strDate = strDate.toString()).toString()
    }

    fun isOnline(): Boolean {
        return utility.isOnline(appContext)
    }

    fun formatMonthDayYearTime(strDate: String?): String {
        return utility.formatMonthDayYearTime(strDate = strDate).toString()
    }

    fun formatMMMMddYYYY(date: String?): String {
        return dateTimeConvertUtil.formatMMMMddYYYY(date).toString()
    }

    fun formatMMMMddYYYY2(date: String?): String {
        return dateTimeConvertUtil.formatMMMMddYYYY2(date).toString()
    }

    fun formatdateforVNS(strDateTime: String): String {
        return utility.formatMonthDayYearTimeReverse(strDateTime).toString()
    }

    /**
     * The insert runs on the IO dispatcher and the caller gets no completion signal, so the list
     * changes only after a later getVNS.
     */
    fun saveVNSinDB(vnsMagnetSwipe: VNSSwipes) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = vnsUseCase.saveVNSSwipesinDB(vnsMagnetSwipe)
            withContext(Dispatchers.Main) {
            }
        }
    }

    fun formatMMMMyyyyToTime(date: String): Long? {
        return dateTimeConvertUtil.formatMMMMyyyyToTime(date)
    }

    fun formatMonthDayYearSort(strDate: String?) : Long? {
        return utility.formatMonthDayYearTimeForSort(strDate = strDate)
    }

    fun formatHeaderMonthYear(strDate: String): String {
        return utility.formatHeaderMonthYear(strDate).toString()
    }

    fun updateVNSinDB(vnsMagnetSwipe: VNSSwipes) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = vnsUseCase.updateVNSSwipesinDB(vnsMagnetSwipe)
            withContext(Dispatchers.Main) {
            }
        }
    }
}
