package com.qualetra.qualetra.ui.screens.events

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.qualetra.qualetra.common.LanguageChangeHelper
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.activity.SyncTransparentActivity
import com.qualetra.qualetra.ui.screens.events.view_model.AddEditEventViewModel
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddUpdateEventActivity : Hilt_AddUpdateEventActivity() {

    /**
     * This is kept as a property so onResume can observe launchFinish. The two view models
     * delegated inside onCreate are activity-scoped as well.
     */
    val viewModel: AddEditEventViewModel by viewModels()

    @SuppressLint("UnrememberedMutableState")
    override fun onCreate(savedInstanceState: Bundle?) {
        val rescueMedsViewModel: RescueMedsViewModel by viewModels()
        val vnsSwipesViewModel: VnsSwipesViewModel by viewModels()
        // The launching intent must carry an Events under "data"; the cast throws if that extra is
        // missing or of another type.
        val eventsData = intent.getSerializableExtra("data") as Events

        super.onCreate(savedInstanceState)
        var videoPath = ""

        // A supplied video path overrides the event's low-resolution video URL, and its thumbnail
        // is derived from that file before the screen is built.
        if (intent.hasExtra("videoPath")) {
            videoPath = intent.getStringExtra("videoPath").toString()
            eventsData.awsLowResolutionVideoUrl = videoPath
            eventsData.awsThumbnail = viewModel.getThumbnailFromVideo(videoPath)
        }

        var triggerList = LanguageChangeHelper.setTriggerData(
            this, eventsData
        )

        val postEventList = LanguageChangeHelper.setPostEventDescription(
            this, eventsData
        )
        val descriptionItems = LanguageChangeHelper.setEventDescription(
            this, eventsData
        )


        var selectedSeizureType = LanguageChangeHelper.setData(eventsData.type, this)
        var clusterValues = eventsData.myoClusterCount ?: ""
        var spasmClusterValues = eventsData.type_ISSpasmNum ?: ""

        // This is generated on every onCreate, so a recreated activity gets a different GUID.
        var eventGuid = UUID.randomUUID().toString()

        var rmsGuids = StringBuilder().append(eventsData.rmsGUIDs)
        var vnsGuids = StringBuilder().append(eventsData.vnsGUIDs)
        // This is created outside composition and passed down as a plain Boolean, so
        // EventViewOption sees only the value read at each composition.
        var comingEmpty = mutableStateOf(false)
        setContent {

            STrackerTheme {
                val startForResult =
                    rememberLauncherForActivityResult(
                        ActivityResultContracts.StartActivityForResult()
                    ) { result: ActivityResult ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            // This is set before any extras are read, so it becomes true even when
                            // the result carries no selection list.
                            comingEmpty.value = true
                            val intent = result.data
                            // Handle the Intent
                            intent?.let {
                                val selectedList =
                                    it.getStringArrayListExtra("selectedCheckedItem")
                                selectedList?.let {
                                    // "selected_screen" decides which one of the three lists the
                                    // returned selection replaces. Any other value leaves all
                                    // three unchanged.
                                    val screenValue = intent.getStringExtra("selected_screen")
                                    when (screenValue) {
                                        "selectedDesc" -> {
                                            // The list is cleared and refilled in place, so the
                                            // same instance already handed to EventViewOption sees
                                            // the new items.
                                            descriptionItems.clear()
                                            descriptionItems.addAll(selectedList)
                                            // The muscle twitch and stiffness values come from
                                            // Prefs, not from the result intent.
                                            eventsData.descriptmustwitval =
                                                Prefs.getString(
                                                    EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value,
                                                )
                                            eventsData.descriptmuscstiffvalue =
                                                Prefs.getString(
                                                    EventConstant.EventPrefs.DESCRIPTION_MUSCLE_STIFF.value,
                                                )
                                        }

                                        "selectedTrigger" -> {
                                            triggerList.clear()
                                            triggerList.addAll(selectedList)
                                        }

                                        "selectedPostEventDesc" -> {
                                            postEventList.clear()
                                            postEventList.addAll(selectedList)
                                        }
                                    }
                                }
                            }

                            // These three extras are applied independently of the selection list,
                            // and each one overwrites its local only when present. These locals
                            // are plain captured variables, not Compose state.
                            intent?.getStringExtra("selectedSeizureType")?.let {
                                selectedSeizureType = it
                            }
                            intent?.getStringExtra("eventsCluster")?.let {
                                clusterValues = it
                            }
                            intent?.getStringExtra("spasmsCluster")?.let {
                                spasmClusterValues = it
                            }
                        }
                    }

                Column(
                    modifier = Modifier
                        .background(color = Colors.BACKGROUND)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                ) {

                    EventViewOption(
                        rescueMedsViewModel,
                        vnsSwipesViewModel,
                        selectedSeizureType,
                        clusterValues,
                        spasmClusterValues,
                        eventsData,
                        viewModel,
                        startForResult,
                        triggerList,
                        comingEmpty.value,
                        postEventList,
                        descriptionItems,
                        eventGuid,
                        rmsGuids,
                        vnsGuids,
                        videoPath,
                        onEvent = {
                            finish()
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When launchFinish is true and auto-sync is on, SyncTransparentActivity starts with
        // request code 1001, and finishing waits for its result. Otherwise the activity finishes
        // at once.
        viewModel.launchFinish.observe(this) {
            if (it) {
                val autoSyncEnabled = Prefs.getBoolean("autoSyncEnabled", false);
                if (autoSyncEnabled) {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(600L)
                    }
                    val intent = Intent(this, SyncTransparentActivity::class.java);
                    startActivityForResult(intent, 1001);

                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Only RESULT_OK for request 1001 finishes here, so a cancelled sync leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If we received a result from SyncTransparentActivity (1001), we can now safely finish.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish()
        }
    }

}
