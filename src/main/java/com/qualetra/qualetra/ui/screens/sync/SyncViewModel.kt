/*
 * Runs a full sync between the local database and the server and reports progress as a list of
 * timestamped log lines plus a loading flag. fetchData works on the IO dispatcher and calls the
 * steps in a fixed order: upload locally stored videos, then sync events, rescue medications and
 * VNS usages, then rewrite each event's linked id lists, then sync settings and the rescue
 * medication defaults. For each of events, rescue medications and VNS usages, deletions are
 * uploaded and purged, edits are uploaded, and server data is downloaded. The steps share state
 * through Prefs, the use cases' counters and _logText. updateSetting and addLastRMSDefault start
 * their own coroutines, so "all done" can be logged before they finish, and their failures are not
 * caught by fetchData's try block.
 */
package com.qualetra.qualetra.ui.screens.sync

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase
import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase
import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadStatusModel
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase
import com.qualetra.qualetra.ui.screens.events.EventConstant
import com.qualetra.qualetra.util.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies every dependency; appContext is the application context, so it can be held for the
 * ViewModel's whole lifetime and is used for string resources and the connectivity check.
 */
@HiltViewModel
class SyncViewModel @Inject constructor(
    private val eventsUseCase: EventsUseCase,
    private val vnsUseCase: VNSUseCase,
    private val rmsUseCase: RMSUseCase,
    private val accountUseCase: AccountUseCase,
    private val videoUploadUseCase: VideoUploadUseCase,
    internal val utility: Utility,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * True only while the sync steps in fetchData run; it is reset on both success and exception,
     * and never set when the device is offline.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Replaced with a new list on every append rather than mutated in place, because StateFlow
     * only emits when the assigned value differs from the current one.
     */
    private val _logText = MutableStateFlow<List<String>>(emptyList())
    val logText = _logText.asStateFlow()

    /**
     * Set to true by fetchData when offline and cleared only through setShowNoInternetAlert, so
     * the UI must reset it after showing the alert.
     */
    private val _showNoInternetAlert = MutableStateFlow(false)
    val showNoInternetAlert: StateFlow<Boolean> = _showNoInternetAlert.asStateFlow()

    private fun hasInternetConnection(): Boolean {
        return utility.isOnline(appContext)
    }

    fun setShowNoInternetAlert(value: Boolean) {
        _showNoInternetAlert.value = value
    }

    /**
     * Returns the launched Job so a caller can join or cancel the whole sync. updateRMSVNStoEvent
     * is called after rmsData and vnsData, so the link lists it writes reflect the rows those
     * steps just downloaded.
     */
    fun fetchData(isCallingFromSyncPage: Boolean = true): Job = viewModelScope.launch(Dispatchers.IO) {
        // Checked before any state changes, so an offline attempt only raises the alert and logs a
        // line; isLoading stays false.
        if (!hasInternetConnection()) {
            _showNoInternetAlert.value = true
            addLog(appContext.getString(R.string.no_internet_connection))
            return@launch
        }
        try {
            _isLoading.value = true
            addLog(appContext.getString(R.string.sync_view_model))
            // Each step suspends until it is done, and an exception from any of them skips every
            // remaining step and jumps to the catch block.
            videoUpload()
            addLog(appContext.getString(R.string.downloading_event_from_server))
            eventData()
            addLog(appContext.getString(R.string.downloading_rescue_medication_from_server))
            rmsData()
            addLog(appContext.getString(R.string.downloading_vns_usage_from_server))
            vnsData()
            updateRMSVNStoEvent()
            addLog(appContext.getString(R.string.sync_setting_with_server))
            updateSetting()
            // Only launches a coroutine, so the defaults may be written after the "all done" line
            // below.
            addLastRMSDefault()
            _isLoading.value = false
            addLog(appContext.getString(R.string.all_done))
        } catch (e: Exception) {
            e.printStackTrace()
            _isLoading.value = false
            addLog(e.message ?: e.toString())
        }


    }

    /**
     * Takes the rescue medication with the latest administration time and stores its name, dose
     * and units in Prefs. With no rows, nothing is written and any earlier defaults stay.
     */
    fun addLastRMSDefault() {
        viewModelScope.launch(Dispatchers.IO) {
            val rmsDbRepo = rmsUseCase.getRMSDbRepo()
            val rescueMedList = rmsDbRepo.getAllRescueMeds()
            val lastRM = if (rescueMedList.isEmpty()) null else {
                // Sorted ascending by the key that utility.formatMonthDayYearTimeForSort returns,
                // so last() is the entry with the greatest key.
                rescueMedList.sortedBy { utility.formatMonthDayYearTimeForSort(it.date_Time_Administered) }
                    .last()
            }


            if (lastRM != null) {
                Prefs.putString("rm_medication", lastRM.med_Name)
                Prefs.putString("rm_dose", lastRM.dose)
                Prefs.putString("rm_units", lastRM.units)
            }
        }
    }

    /**
     * Runs on viewModelScope's default main dispatcher. The account is fetched only when neither
     * update flag is set (the rescue medication defaults and VNS alert screens set POSTRMVNSSETTINGS).
     */
    private fun updateSetting(): Job = viewModelScope.launch {
        // Pushes the local settings when either flag is set; otherwise it pulls the account from
        // the server.
        if (Prefs.getBoolean("is_rms_vns_setting_update", false) || Prefs.getString(EventConstant.EventPrefs.POSTRMVNSSETTINGS.value) == "True") {
            accountUseCase.updateRmVnsSetting(null)
        } else {
            accountUseCase.getAccount()
        }
        // Runs after either branch, so a pending settings post is cleared once it has been
        // attempted; the is_rms_vns_setting_update boolean is not changed here.
        Prefs.putString(EventConstant.EventPrefs.POSTRMVNSSETTINGS.value, "False")

    }

    private suspend fun videoUpload() {
        // All events are read from the database, and the list is narrowed to those with a local
        // video path.
        val allData = eventsUseCase.eventDbRepository.getAll()

        // Only events whose video is still stored locally need uploading
        val videoUploadEvents = allData.filter {
            // A null URL becomes "", which isLocalUrl rejects, so events without a video are
            // skipped.
            val awsUrl = it.AWSLowResolutionVideoUrl ?: ""
            isLocalUrl(awsUrl)
        }


        // Events are processed one after another; the fixed delay adds at least three seconds per
        // video to the sync.
        for (event in videoUploadEvents) {
            addLog(appContext.getString(R.string.uploading_aws_videos))
            // Step 1: Upload video to S3
            videoUploadUseCase.videoUploadUseCase(event)

            // Wait before asking for the upload status
            delay(3000)

            // Step 2: Check upload status and get the S3 video URL
            val statusResult = videoUploadUseCase.videoUploadStatus(event.GUID.trim())

            // The status message is appended after the fixed text and may be empty.
            addLog(appContext.getString(R.string.video_link_saving_in_db) + (statusResult.message ?: ""))

            // Step 3: Only update database if we got a valid S3 URL from statusResult
            when (statusResult) {
                is com.qualetra.qualetra.repo.api.retrofit.util.Resource.Success -> {
                    val statusData: VideoUploadStatusModel? = statusResult.data
                    val awsUrlFromApi = statusData?.AWSLowResolutionVideoUrl
                    // A missing or empty URL leaves the local path in the database, so the same
                    // event is picked up again on the next sync.
                    if (!awsUrlFromApi.isNullOrEmpty()) {
                        val localUrl = event.AWSLowResolutionVideoUrl ?: ""
                        // Save the S3 video URL to database instead of local url
                        val updateQuery = eventsUseCase.eventDbRepository.updateVideoUrl(awsUrlFromApi, event.GUID)
                        // Delete local file after successful update
                        if (updateQuery > 0 && localUrl.isNotEmpty()) {
                            val localFile = File(localUrl)
                            if (localFile.exists()) {
                                localFile.delete()
                            }
                        }

                        addLog(appContext.getString(R.string.saved_in_db, awsUrlFromApi))
                    }
                }
                else -> {

                }
            }
        }
    }

    // A video URL is local unless it is empty, "null" or already points to S3
    private fun isLocalUrl(url: String): Boolean {
        return url.isNotEmpty() && url != "null" && !url.startsWith("https://s3")
    }


    /**
     * Uploads deleted rescue medications, uploads edited ones, and then downloads the server list
     * into the database, in that order.
     */
    private suspend fun rmsData() = coroutineScope {

        // Verbose lines are logged only when this pref equals exactly "enable".
        var isDebugEnable = Prefs.getString("is_verbose_enable")
        if (isDebugEnable == "enable") {
            addLog(appContext.getString(R.string.posting_syc_begin_notification))
        }
        var postMsg: String
        val deleteRMSRequest = rmsUseCase.uploadDeleteRescuemeds()
        addLog(appContext.getString(R.string.deleting_remote_rescue_medication, rmsUseCase.rmadeletecount))
        if (deleteRMSRequest is Resource.Success) {
            rmsUseCase.deleteRescueMeds()
            postMsg = appContext.getString(R.string.no_rescue_medicine_to_delete)
            addLog(postMsg)
            postMsg = appContext.getString(R.string.downloading_deleted_rm_from_server)
            addLog(postMsg)
            if (isDebugEnable == "enable") {
                addLog(appContext.getString(R.string.deleting_rescue_medication_with_the_following_id))
            }
        } else if (deleteRMSRequest is Resource.Error) {
            postMsg = appContext.getString(R.string.failed_to_delete_rms)
            addLog(postMsg)
        }
        // Runs whether the deletion upload succeeded, failed or returned neither result.
        rmsUseCase.deletedRMS()

        // Delete rescue medication flow end
        // Add Edit rescue medication flow start

        var uploadEditedRescueMeds = rmsUseCase.uploadEditedRescuemeds()
        postMsg = appContext.getString(R.string.uploading_rescue_medication)
        addLog(postMsg)
        if (uploadEditedRescueMeds is Resource.Success) {
            // Called only after the edits were uploaded successfully.
            rmsUseCase.updateAddEditToNone()
            postMsg = appContext.getString(R.string.uploading_modified_rescue_medication, rmsUseCase.rmaeditcount)
            addLog(postMsg)
            addLog(uploadEditedRescueMeds.data.toString())
        } else if (uploadEditedRescueMeds is Resource.Error) {
            postMsg = appContext.getString(R.string.failed_to_delete_rms)
            addLog(postMsg)
            addLog(uploadEditedRescueMeds.message.toString())
        }
        postMsg = appContext.getString(R.string.getting_rescue_medication_from_seizure_tracker)
        addLog(postMsg)
        // Add Edit rescue medication flow end
        //--------------rescueMedImportFromOnline-------------
        rmsUseCase.fetchRMSSaveInDB()


    }

    /**
     * Same sequence as rmsData, applied to VNS usages: upload deletions, run deletedVNS
     * unconditionally, upload edits, then download.
     */
    private suspend fun vnsData() = coroutineScope {
        var postMsg: String
        var uploadDeleteVNS = vnsUseCase.uploadDeleteVns()
        if (uploadDeleteVNS is Resource.Success) {
            postMsg = appContext.getString(R.string.deleting_remote_vns_usages, vnsUseCase.vnsDeletecount)
            addLog(postMsg)
            vnsUseCase.deleteVNSSwipes()
            postMsg = appContext.getString(R.string.no_vns_usages_to_delete)
            addLog(postMsg)
            postMsg = appContext.getString(R.string.downloading_deleted_vns_from_server)
            addLog(postMsg)
            if (Prefs.getString("is_verbose_enable") == "enable") {
                postMsg = appContext.getString(R.string.deleted_vns_server_with_folowing)
                addLog(postMsg)
            }
        } else if (uploadDeleteVNS is Resource.Error) {
            postMsg = appContext.getString(R.string.failed_to_delete_vns)
            addLog(postMsg)
        }
        vnsUseCase.deletedVNS()

        //  ---------------uploadEditedVNSSwipes
        var uploadEditedVNSSwipes = vnsUseCase.uploadEditedVNSSwipes()
        if (uploadEditedVNSSwipes is Resource.Success) {
            uploadEditedVNSSwipes?.let {
                vnsUseCase.updateAddEditToNone()
            }
            postMsg = appContext.getString(R.string.uploading_modified_vns_usage, vnsUseCase.vnsEditcount)
            addLog(postMsg)
            addLog(uploadEditedVNSSwipes.data.toString())
        } else if (uploadEditedVNSSwipes is Resource.Error) {
            postMsg = appContext.getString(R.string.failed_to_edit_vns)
            addLog(postMsg)
            addLog(uploadEditedVNSSwipes.message.toString())
        }
        postMsg = appContext.getString(R.string.getting_vns_swipe_from_seizure_tracker)
        addLog(postMsg)
        vnsUseCase.fetchVNSSaveInDB()

    }


    /**
     * Same sequence for events; unlike the other two steps, an Error from the edit upload logs
     * nothing here.
     */
    private suspend fun eventData() = coroutineScope {
        //---------------- delete events.

        var postMsg: String
        val deleteEvents = eventsUseCase.uploadDeleteEvents()

        if (deleteEvents is Resource.Success) {
            postMsg = appContext.getString(R.string.deleting_remote_events, eventsUseCase.eventDeletecount)
            addLog(postMsg)
            eventsUseCase.deleteEvents()
            postMsg = appContext.getString(R.string.downloading_deleted_event_from_server)
            addLog(postMsg)
            if (Prefs.getString("is_verbose_enable") == "enable") {
                addLog(appContext.getString(R.string.deleting_event_with_follwing_guid))
            }
        } else if (deleteEvents is Resource.Error) {
            postMsg = appContext.getString(R.string.failed_to_delete_event)
            addLog(postMsg)
        }
        eventsUseCase.deletedEvents()
        // Add Edit event flow start
        var uploadEditedEvents = eventsUseCase.uploadEditedEvents()
        if (uploadEditedEvents is Resource.Success) {
            uploadEditedEvents?.let {
                eventsUseCase.updateAddEditToNone()
            }
            postMsg = appContext.getString(R.string.uploading_modified_events, eventsUseCase.eventeditcount)
            addLog(postMsg)
            addLog(uploadEditedEvents.data.toString())
        }
        postMsg = appContext.getString(R.string.downloading_event_from_server)
        addLog(postMsg)
        eventsUseCase.fetchEventsSaveInDB()
        if (Prefs.getString("is_verbose_enable") == "enable") {
            addLog(appContext.getString(R.string.posting_synch_finished_notification))
        }
        // fetchData logs this same string at its end, so a successful sync shows it twice.
        addLog(appContext.getString(R.string.all_done))

    }

    /**
     * For each event, gathers the GUIDs of related rescue medications and VNS usages and stores
     * them as comma-separated strings; for example, ["a","b"] becomes "a,b" and no matches give
     * "". The event is written back as a copy with both fields replaced.
     */
    private suspend fun updateRMSVNStoEvent() = coroutineScope {
        val allEvents = eventsUseCase.eventDbRepository.getAll()
        for (e in allEvents) {

            val listOfRMSIdByEvent = rmsUseCase.getRMSDbRepo().fetchAllRelatedEvent(e.GUID)
            val rmsList = listOfRMSIdByEvent.joinToString(separator = ",")

            val listOfVnsIdByEvent = vnsUseCase.getVnsDbRepository().fetchAllRelatedEvent(e.GUID)
            val currentVnsList = listOfVnsIdByEvent.joinToString(separator = ",")

            val list = e.copy(
                vnsGUIDs = currentVnsList,
                rmsGUIDs = rmsList
            )
            eventsUseCase.updateEventInDB(list)
        }

    }



    /**
     * Suspends the caller until the download finishes; because it runs in viewModelScope, it is
     * cancelled with the ViewModel, and await rethrows any failure to the caller.
     */
    suspend fun fetchRMSList() {
        viewModelScope.async(Dispatchers.IO) {
            rmsUseCase.fetchRMSSaveInDB()
        }.await()

    }

    /**
     * Appends a line such as "14:05:09: All done", stamped with the device's local time.
     */
    private fun addLog(message: String) {
        // Use the phone's local time for the log timestamp
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // DateFormat.format accepts a Number, so the epoch milliseconds are formatted as a Date.
        val formattedTime = formatter.format(System.currentTimeMillis())
        val logEntry = "$formattedTime: $message"
        val currentList = _logText.value.toMutableList()
        currentList.add(logEntry)
        _logText.value = currentList
    }


}
