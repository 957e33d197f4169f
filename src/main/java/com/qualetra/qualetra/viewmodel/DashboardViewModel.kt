/*
 * Backs the dashboard by opening the event database and keeping a pending-sync badge count
 * current. At creation it runs a first event query, then starts a loop that every six seconds sums
 * the rows returned by getAllAddedAndEdited on the event, rescue-med and VNS repositories.
 * migrateDb converts older stored data. It posts false, migrates the timer preferences, then
 * rewrites every event row and passes the rescue-med and VNS tables to MigrationUtil. When all
 * steps finish it posts true.
 */
package com.qualetra.qualetra.viewmodel

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualetra.qualetra.common.ActionType
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.MigrationUtil
import com.qualetra.qualetra.util.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val eventDbRepository: EventDbRepository,
    private val rmaDbRepository: RMADbRepository,
    private val vnsDbRepository: VNSDbRepository,
    private val dateTimeConvertUtil: DateTimeConvertUtil,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Migration status for observers: false while migrateDb is working, true at creation and after
     * migrateDb finishes.
     */
    private val _isDbMigrationDone: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Kept as a string so the UI can show it as is; it stays "0" until the first refresh, six
     * seconds after creation.
     */
    var badgeCount = MutableStateFlow("0")
    /**
     * Set to true after each badge refresh.
     */
    private val refreshSyncScreen: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The first query opens ST.db, so Room runs MIGRATION_1_2 on the older version's file before
     * this job completes.
     */
    val dbOpened: Job

    init {
        dbOpened = viewModelScope.launch {
            eventDbRepository.getAll()
        }
        // Posted straight after dbOpened is launched, without waiting for that query to finish.
        _isDbMigrationDone.postValue(true)
        // Refresh the pending-sync badge every 6 seconds
        viewModelScope.launch {
            while (true) {
                delay(6000)
                Log.d("getBadgeCount", ": ")
                refreshBadgeCount()
            }
        }
    }

    fun isDbMigrationDone(): SingleLiveEvent<Boolean> = _isDbMigrationDone

    /**
     * Suspends the caller until every step is done; the four steps run one after another inside a
     * single async block.
     */
    suspend fun migrateDb() {
        isDbMigrationDone().postValue(false)
        delay(1500)
        val job = viewModelScope.async {
            preferenceMigration()
            eventDbUpdate(context)
            MigrationUtil.rmsDbUpdate(rmaDbRepository, dateTimeConvertUtil)
            MigrationUtil.vnsDbUpdate(vnsDbRepository, dateTimeConvertUtil)
        }
        job.await()
        isDbMigrationDone().postValue(true)
    }

    /**
     * Reads the timer values stored as long dates under the old keys and writes them as minute
     * numbers under new keys ending in "1". The old keys are left in place. If anything throws,
     * including a null minute value, the rest of this block is skipped and migration carries on.
     */
    private fun preferenceMigration() {
        try {
            val vnsTimer = Prefs.getLong("vns_timer_value", 0L)
            val rmTimer = Prefs.getLong("rm_timer_value", 0L)
            Prefs.putInt(
                "vns_timer_value1",
                dateTimeConvertUtil.getMinuteNumberFromDate(vnsTimer)!!.toInt()
            )
            Prefs.putInt(
                "rm_timer_value1",
                dateTimeConvertUtil.getMinuteNumberFromDate(rmTimer)!!.toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun eventDbUpdate(context: Context) {
        for (e in eventDbRepository.getAll()) {
            val d_time = e.dateTimeEntered
            // d_time is saved first because this line overwrites dateTimeEntered, and the same
            // source value is needed again for date_Time.
            e.dateTimeEntered = (dateTimeConvertUtil.formatSecondToDate(d_time))
            val localDateTime1 = dateTimeConvertUtil.formatSecondToDate(d_time)
            e.date_Time = (localDateTime1)
            // A remote value of 1 maps to NONE; any other value, including 0, maps to ADD.
            e.actionType = if(e.remote==1) ActionType.NONE.key else ActionType.ADD.key
            MigrationUtil.setDefaultValue(e)
            MigrationUtil.triggerUpdate(e, context)
            MigrationUtil.secMinHour(e)
            MigrationUtil.descriptionUpdate(e, context)
            MigrationUtil.postDescriptionUpdate(e, context)
            MigrationUtil.updateAWSThumbnail(e)
            MigrationUtil.vnsSwipeUpdate(e)
            MigrationUtil.moodAndSeizureTypeUpdate(e, context)
            MigrationUtil.checkNullFillEmpty(e)
            // Each converted row is written back in place, one update per event.
            eventDbRepository.update(e)
        }
    }

    private fun refreshBadgeCount() {
        var eventCount = 0
        viewModelScope.launch {
            val job = viewModelScope.async {
                // For example, 2 events, 1 rescue med and 0 VNS records give a badge of "3".
                eventCount += eventDbRepository.getAllAddedAndEdited().size
                eventCount += rmaDbRepository.getAllAddedAndEdited().size
                eventCount += vnsDbRepository.getAllAddedAndEdited().size
            }
            job.await()
            // Runs only after the async sum has finished, so the badge never shows a partial
            // total.
            badgeCount.value = (eventCount.toString())
            refreshSyncScreen.value = true
        }
    }

}
