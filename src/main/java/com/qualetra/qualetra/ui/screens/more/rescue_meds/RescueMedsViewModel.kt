/*
 * Backs the rescue-medication list screen. getRMA reads the doses that are not deleted on the IO
 * dispatcher, groups them by month through Utility and publishes the map in rmaList. Deleting
 * works from sIndices: each dose there is marked deleted and its GUID is removed from its event's
 * list, then isRmDeleted fires and the list reloads. updateRmsInEventDB keeps the events' GUID
 * lists in step when a dose moves from one event to another. The remaining methods hand date
 * formatting, connectivity checks and toasts to helper classes.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.SingleLiveEvent
import com.qualetra.qualetra.util.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.ParseException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RescueMedsViewModel @Inject constructor(
    val rmsUseCase: RMSUseCase,
    var utility: Utility,
    @ApplicationContext var appContext: Context,
    private val rmaDbRepository: RMADbRepository,
    private val eventDbRepository: EventDbRepository,
    private val dateTimeConvertUtil: DateTimeConvertUtil,
) : ViewModel() {

    /**
     * Month-keyed groups of doses. getRMA fills it with postValue from a background thread, but
     * deleteSelectedItems assigns value directly, so that method must run on the main thread.
     */
    val rmaList = MutableLiveData<Map<String?, List<RescueMedAdmin>>>()
    /**
     * Positions in the flattened rmaList values, read only by deleteSelectedItems.
     */
    val selectedIndices = MutableLiveData<MutableList<Int>>()
    val isRmDeleted = SingleLiveEvent<Boolean>()

    /**
     * Doses chosen for deleteRescueMeds. Callers fill it, and nothing shown here clears it.
     */
    val sIndices = mutableListOf<RescueMedAdmin>()
    val rmsGUID = mutableListOf<String>()


    init {
        selectedIndices.value = mutableListOf() // Start with an empty selection
    }

    /**
     * Returns the launched Job. The query and grouping run on Dispatchers.IO, which is why the
     * result goes out through postValue.
     */
    fun getRMA() = viewModelScope.launch(Dispatchers.IO) {

        val rma = rmaDbRepository.getAllRescueMedsNotDeleted()


        rmaList.postValue(utility.sortRescueMonth(rma))

    }

    /**
     * Loops over a toList copy, so changes to sIndices during the suspended database calls don't
     * disturb the loop. An event that can't be found, or that has null rmsGUIDs, is left
     * untouched.
     */
    suspend fun deleteRescueMeds() {
        sIndices.toList().forEach {
            rmaDbRepository.updateToDelete(it.GUID)
            // The dose leaves the GUID list of the event it was attached to.
            it.associated_Event_GUID?.let { eventGuid ->
                eventDbRepository.getEventBuGUID(eventGuid)?.rmsGUIDs?.let { guids ->
                    eventDbRepository.updateRmsGUIDs(eventGuid, utility.deleteInGuidList(guids, it.GUID))
                }
            }
        }

        // This is posted before the reload that getRMA launches has finished, so observers can see
        // it while rmaList still holds the old groups.
        isRmDeleted.postValue(true)
        getRMA()
    }

    fun saveRMinDB(rmAdmin: RescueMedAdmin) {
        viewModelScope.launch(Dispatchers.IO) {
            rmsUseCase.saveRescueMedsinDB(rmAdmin)


            withContext(Dispatchers.Main){

            }
        }
    }

    fun removeEventGuid(guid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            rmaDbRepository.removeEventGUID(guid)
        }
    }

    fun updateRMinDB(rmAdmin: RescueMedAdmin) {
        viewModelScope.launch(Dispatchers.IO) {
            rmsUseCase.updateRescueMedsinDB(rmAdmin)
            withContext(Dispatchers.Main){

            }
        }
    }


    /**
     * Within one coroutine, rmsGuid is first added to the new event's list and then removed from
     * the old one. The removal step is skipped when olEventGUID is null or empty, as it is for a
     * dose that had no event.
     */
    fun updateRmsInEventDB( olEventGUID: String?, newEventGUID: String, rmsGuid: String) {

        viewModelScope.launch(Dispatchers.IO) {
            Log.d(
                "updateRmsInEventDB", " $olEventGUID" +
                        "   $newEventGUID  $rmsGuid "
            )
            val event2 = eventDbRepository.getEventBuGUID(newEventGUID)
            event2?.rmsGUIDs?.let { guid ->
                val s = utility.addInGuidList(guid, rmsGuid)

                eventDbRepository.updateRmsGUIDs(newEventGUID, s)
            }
            if (!olEventGUID.isNullOrEmpty()) {
                val event1 = eventDbRepository.getEventBuGUID(olEventGUID)
                event1?.rmsGUIDs?.let { it ->
                    val ogListRMS= utility.deleteInGuidList(it, rmsGuid)
                    Log.d(
                        "updateRmsInEventDB 3", " $ogListRMS "
                    )

                    eventDbRepository.updateRmsGUIDs(olEventGUID, ogListRMS)
                }
            }
        }

    }

    /**
     * Deleting from the highest index down keeps the lower indices valid. With selection [1, 3]
     * over five items, index 3 goes first and then index 1. Going in ascending order would shift
     * the old item 3 to index 2. Each pass flattens the regrouped map again, and groupBy keeps
     * first-occurrence order.
     */
    fun deleteSelectedItems() {
        // Remove the selected items from the highest index down and regroup the rest by month
        selectedIndices.value?.sortedDescending()?.forEach { index ->
            val items = rmaList.value?.values?.toList()?.flatten()?.toMutableList()
            items?.removeAt(index)

            // Regroups by the first 7 characters of date_Time_Administered; items with a null date
            // share the null key.
            rmaList.value = items?.groupBy { it.date_Time_Administered?.substring(0, 7) }
        }

        // Clears the list in place without assigning value, so observers of selectedIndices get no
        // update.
        selectedIndices.value?.clear()
    }

    fun toastShow(message: String) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Starts async on viewModelScope and awaits it at once, so the caller suspends until the IO
     * query returns. Cancelling the scope cancels the query.
     */
    suspend fun fetchAllRelatedEvent(guid: String?): List<String> {
        return viewModelScope.async(Dispatchers.IO) {
            val events = rmaDbRepository.fetchAllRelatedEvent(guid)
            Log.d("fetchAllRelatedEvent", " " + events.joinToString(",") + ": ")
            events
        }.await()

    }

    suspend fun getRMByGUID(guid: String?): RescueMedAdmin? {
        return rmaDbRepository.getRMByGUID(guid)
    }

    /**
     * Any ParseException from utility.formatDayMonthYearTime reaches the caller, and toString
     * turns a null result into the text "null".
     */
    @Throws(ParseException::class)
    fun formatDayMonthYearTime(strDate: String?): String {
        return utility.formatDayMonthYearTime(strDate).toString()
    }

    fun isOnline(): Boolean {
        return utility.isOnline(appContext)
    }

    fun formatMonthDayYearTime(strDate: String?): String {
        return utility.formatMonthDayYearTime(strDate).toString()
    }

    fun formatMonthDayYearSort(strDate: String?): Long? {
        return utility.formatMonthDayYearTimeForSort(strDate)
    }


    fun formatMMMMyyyyToTime(date: String): Long? {
        return dateTimeConvertUtil.formatMMMMyyyyToTime(date)
    }

    fun formatMMMMddYYYY(date: String?): String {
        return dateTimeConvertUtil.formatMMMMddYYYY(date).toString()
    }

    fun formatMMMMddYYYY2(date: String?): String {
        return dateTimeConvertUtil.formatMMMMddYYYY2(date).toString()
    }

    fun formatdateforRM(strDateTime: String): String? {
        return utility.formatMonthDayYearTimeReverse(strDateTime)
    }

    fun formatHeaderMonthYear( strDate: String): String? {
        return utility.formatHeaderMonthYear(strDate)
    }
}
