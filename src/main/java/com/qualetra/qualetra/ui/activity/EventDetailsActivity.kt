/*
 * Shows a read-only details screen for one recorded seizure event, looked up by the "guid" string
 * extra in the launching intent. Every time the activity resumes, a lifecycleScope coroutine
 * fetches the event and the related rescue-medication events from activity-scoped view models,
 * then calls setContent. EventDetails splits the event's comma-separated rescue-med and VNS-swipe
 * GUID strings, loads each record in a LaunchedEffect into Compose state lists, and lays out the
 * sections from top to bottom. Those sections are summary, video, triggers, notes, descriptions,
 * post-event data, rescue meds and VNS swipes. The activity's RescueMedsViewModel and
 * VnsSwipesViewModel instances are passed into the composable, so screen and activity share them.
 */
package com.qualetra.qualetra.ui.activity

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.viewmodel.EventDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.common.LanguageChangeHelper
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.title.SmallHeader
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemReverseComposable
import com.qualetra.qualetra.ui.common.ui.ListDoubleRevItem
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.util.Utility
import com.qualetra.qualetra.R

/**
 * Marked as a Hilt entry point so that the view models obtained through viewModels() below can
 * have their dependencies injected.
 */
@AndroidEntryPoint
class EventDetailsActivity : Hilt_EventDetailsActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance is returned
     * on every resume.
     */
    private val eventDetailsViewModel: EventDetailsViewModel by viewModels()
    /**
     * Internal rather than private, and handed to EventDetails as an argument, so the composable
     * works with these activity-scoped instances instead of creating its own.
     */
    internal val rescueMedsViewModel: RescueMedsViewModel by viewModels()
    internal val vnsSwipesViewModel: VnsSwipesViewModel by viewModels()

    /**
     * Overwritten on each resume with the related-event GUIDs returned for the current event GUID;
     * null until the first load finishes.
     */
    private var allRMSEvents:List<String>? =null

    /**
     * Loading happens here rather than once at creation, so the event is fetched again each time
     * the activity returns to the foreground, for example after the editor opened from the top bar
     * closes.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {

            // A missing "guid" extra becomes an empty string, which is still passed to both
            // lookups below.
            val guidString = intent.getStringExtra("guid") ?: ""
            // Awaited inside the coroutine, so both lookups finish before setContent runs; until
            // then the window shows whatever content it already had.
            val event: Events? = eventDetailsViewModel.getEventsByGUID(guidString)
             allRMSEvents = rescueMedsViewModel.fetchAllRelatedEvent(guidString)

            // Content is set again on every resume, using the event fetched during that resume.
            setContent {
                Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {


                    // When no event matches the GUID, only the full-screen white Surface is drawn.
                    if (event!=null){
                        // The activity itself is passed as the back-press listener so the top
                        // bar's back button can reach it.
                        EventDetails(event, rescueMedsViewModel,vnsSwipesViewModel,this@EventDetailsActivity)

                    }



                }
            }

        }
    }

    /**
     * Runs the default back handling and then finishes the activity explicitly.
     */
    override fun onBackPressed() {
            super.onBackPressed()
        finish()
    }


}

/**
 * Renders all sections for one event; seizure is the event to show, the two view models load the
 * linked rescue-med and VNS-swipe records, and onBackPressedListener is the hosting activity used
 * by the back button.
 */
@Composable
fun EventDetails(
    seizure: Events, rescueMedsViewModel: RescueMedsViewModel, vnsSwipesViewModel: VnsSwipesViewModel, onBackPressedListener: EventDetailsActivity
) {
    // The context is needed by LanguageChangeHelper to localize stored values, by the length
    // formatter, and by the click actions.
    val context = LocalContext.current
    // Not remembered, so a new Utility is built on each composition; it is only used to format the
    // date and the seizure length.
    val utility = Utility()

    // rmsGUIDs is one comma-separated string; a null or empty value leaves rmsGUIDlist null, so
    // the loading loop in LaunchedEffect does nothing.
    val rmsGUIDs = seizure.rmsGUIDs
    var rmsGUIDlist: List<String>? = null
    if (rmsGUIDs != null && rmsGUIDs.isNotEmpty()) {
        var originalText = rmsGUIDs

        // Only one leading comma is removed, e.g. ",a1,b2" becomes "a1,b2" and splits to ["a1",
        // "b2"].
        if (originalText.startsWith(",")) {
            originalText = originalText.substring(1)
        }
        // split keeps empty pieces, so "a1,,b2" or "a1," produce empty entries, and each one is
        // still looked up.
        rmsGUIDlist = originalText.split(",")
    }

    // Parsed the same way as the rescue-med GUIDs: null or empty gives a null list, one leading
    // comma is stripped, and the rest is split on commas.
    val vnsGUIDs = seizure.vnsGUIDs
    var vnsGUIDlist: List<String>? = null
    if (vnsGUIDs != null && vnsGUIDs.isNotEmpty()) {
        var originalText = vnsGUIDs

        if (originalText.startsWith(",")) {
            originalText = originalText.substring(1)
        }
        vnsGUIDlist = originalText.split(",")
    }

    // Snapshot state lists remembered across recompositions; adding a record recomposes the
    // rescue-med and VNS sections near the end of the screen, which stay hidden while their list
    // is empty.
    val rescueMedsList = remember { mutableStateListOf<RescueMedAdmin>() }
    val vnsSwipesList = remember { mutableStateListOf<VNSSwipes>() }

    // Keyed on the event, so loading restarts only when a different Events value is passed in, not
    // on every recomposition.
    LaunchedEffect(seizure) {
        try {
            // Cleared first so that a restarted effect does not append duplicates of records
            // loaded before.
            rescueMedsList.clear()
            rmsGUIDlist?.forEach { guid ->
                val result = rescueMedsViewModel.getRMByGUID(guid)
                // A GUID with no stored record is logged and skipped, so the list can be shorter
                // than rmsGUIDlist.
                if (result != null) {
                    rescueMedsList.add(result)
                } else {
                    Log.e("dtma", "Result for GUID $guid is null")
                }
            }
        } catch (e: Exception) {
            // An exception stops the remaining rescue-med lookups, but records added before it
            // stay in the list, and VNS loading below still starts.
            Log.e("dtma", "Exception occurred: ${e.message}", e)
        }
        // Started only after the rescue-med loop has finished, as a child of the effect's
        // coroutine, so it is cancelled together with the effect when the key changes or the
        // composable leaves the screen.
        launch {
            loadVnsSwipes(vnsSwipesList, vnsGUIDlist, vnsSwipesViewModel)
        }
    }

    // The top bar's edit and back actions sit outside the scrolling column, so they stay visible
    // while the sections scroll.
    STrackerTheme {
        Column(Modifier
            .background(Colors.BACKGROUND)
            .fillMaxSize()) {
            // The edit icon opens an editor for this seizure through AddUpdateEventAction, and back is
            // handled by BackPressedAction with the hosting activity.
            TopAppBarComposable(
                HeaderModel(
                    title = stringResource(id = R.string.event_details), backButtonVisibility = true, backButtonClick = BackPressedAction(onBackPressedListener), rightIcon = R.drawable.edit, rightTextClick = AddUpdateEventAction(context, seizure)
                )
            )
            // The whole body scrolls vertically; because of this, the lazy lists further down need
            // a bounded maximum height, which is why they use heightIn(0.dp, 1000.dp).
            Column(
                Modifier
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                SmallHeader(title= R.string.event_summary)
                Spacer(modifier = Modifier.height(4.dp))
                Column(
                    Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                ) {
                    // formatMonthDayYearTime may return null, in which case the date row is left
                    // blank.
                    ListDoubleItemComposable(ListDoubleItem(0, heading = stringResource(R.string.date_time), description = utility.formatMonthDayYearTime(seizure.date_Time) ?: ""))
                    // Missing hour, minute or second parts are passed to getFormatHourMinSecs as
                    // empty strings.
                    val l = seizure.length_hr ?: ""
                    val m = seizure.length_min ?: ""
                    val s = seizure.length_sec ?: ""
                    ListDoubleItemComposable(ListDoubleItem(0, heading = stringResource(R.string.seizure_length), description = utility.getFormatHourMinSecs(l, m, s, context)))
                    // The type row shows the localized label, while the branches below compare the
                    // raw stored type with fixed English values.
                    ListDoubleItemComposable(ListDoubleItem(0, heading = stringResource(R.string.Type), description = LanguageChangeHelper.setData(seizure.type,context)))
                    // Cluster types get an extra indented line. For a myoclonic cluster, a null or
                    // blank count shows the "not set" text; a count of "5" gives the label
                    // followed by ": 5 " with a trailing space.
                    if( seizure.type == "Myoclonic Cluster") {
                        val eventType = stringResource(R.string.event_in_cluster)
                        val myoClusterCount = seizure.myoClusterCount?.takeIf { it.isNotBlank() } ?: stringResource(R.string.not_Set)
                        val combinedText = "$eventType: $myoClusterCount "
                        Text(
                            text = combinedText,
                            modifier = Modifier.padding(start = 18.dp),
                            style = STypography.bodyMedium
                        )

                    } else if(seizure.type == "Infantile Spasms (cluster)") {

                        // For infantile spasms, the spasm count falls back to "not set" only when
                        // null or empty, not when blank, and severity falls back to "1". For
                        // example, count "12" with no severity gives "<label>: 12 <severity
                        // label>: 1".
                        val eventType = stringResource(R.string.event_in_cluster)
                        val spasmNum = seizure.type_ISSpasmNum?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.not_Set)
                        val severityLabel = stringResource(R.string.severity)
                        val severity = seizure.type_ISSeverity?.takeIf { it.isNotEmpty() } ?: "1"
                        val combinedText = "$eventType: $spasmNum $severityLabel: $severity"
                        Text(
                            text = combinedText,
                            modifier = Modifier.padding(start = 18.dp),
                            style = STypography.bodyMedium
                        )
                    }
                    Spacer(modifier = Modifier.height(13.dp))

                    HorizontalDivider(modifier= Modifier.padding(start = 0.dp), thickness = 0.5.dp, color = Color.Gray)
                    // An empty localized mood falls back to the "not selected" text.
                    var triggermood = LanguageChangeHelper.setData(seizure.triggermood,context)
                    if (triggermood.isEmpty()) {
                        triggermood = stringResource(R.string.not_selected)
                    }
                    // The row shows a drop-down arrow icon next to the mood.
                    ListDoubleItemComposable(ListDoubleItem(0, heading =stringResource(R.string.mood), description = triggermood, icon = R.drawable.baseline_arrow_drop_down_24, iconVisible = true))

                }
                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title= R.string.video)
                Spacer(modifier = Modifier.height(4.dp))
                // Video is treated as unavailable only when the YouTube URL and both AWS video
                // URLs are all null or blank.
                if (seizure.youtubeurl.isNullOrBlank() && seizure.aWSHighResolutionVideoUrl.isNullOrBlank() && seizure.AWSLowResolutionVideoUrl.isNullOrBlank()
                ) {
                    ListItemComposable(ListItem(0, heading= stringResource(id = R.string.video_not_available), isArrowVisible = false, isDividerVisible = false), modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)))

                } else {
                    // If any one of the three URLs is present, the row is clickable and opens
                    // VideoAction for this event.
                    ListItemComposable(ListItem(0, heading= stringResource(id = R.string.view_video_details), isDividerVisible = false), modifier = Modifier
                        .background(Color.White, RoundedCornerShape(8.dp)), click =VideoAction(context, seizure) )
                }

                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title= R.string.possible_triggers)
                Spacer(modifier = Modifier.height(4.dp))
                // requiredHeightIn limits this card to at most 1000dp.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .requiredHeightIn(0.dp, 1000.dp)
                        .background(Color.White, RoundedCornerShape(8.dp))
                ) {
                    // The trigger labels come already localized. The loop checks each label
                    // against the localized "sick" and "other" triggers to decide whether it
                    // carries free-text detail.
                    var triggers = LanguageChangeHelper.setTriggerData(context, seizure)
                    triggers.forEachIndexed { index, item ->
                        if (item == LanguageChangeHelper.setData(seizure.triggersick, context) || item == LanguageChangeHelper.setData(seizure.triggerother, context)) {
                            // If both localized labels are equal, the "sick" branch wins. A null
                            // detail becomes an empty string, which falls back to a plain one-line
                            // row.
                            val desc = when (item) {
                                LanguageChangeHelper.setData(seizure.triggersick, context) -> seizure.triggersickdescript ?: ""
                                LanguageChangeHelper.setData(seizure.triggerother, context) -> seizure.triggerothervalue ?: ""
                                else -> ""
                            }
                            // A divider is drawn above each detail-capable trigger, and that
                            // item's own row hides its divider.
                            HorizontalDivider(modifier= Modifier.fillMaxWidth(), thickness = 0.5.dp, color = Color.Gray)
                            if (desc.isEmpty()) {
                                ListItemComposable(ListItem(0, heading= item, isArrowVisible = false, isDividerVisible = false))
                            } else {
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(60.dp)
                                        .padding(horizontal = 9.dp)
                                        .background(Color.White),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column {
                                        Text(
                                            modifier= Modifier.padding(start= 13.dp),
                                            text = item,
                                            style = STypography.labelLarge,
                                        )
                                        Text(
                                            modifier= Modifier.padding(start= 13.dp),
                                            text = desc,
                                            color = Color.Gray,
                                            style = STypography.labelMedium,
                                        )
                                    }

                                }
                            }
                        } else {
                            // Plain triggers show a divider after every item except the last; e.g.
                            // with 3 triggers, indexes 0 and 1 get one and index 2 does not.
                            ListItemComposable(ListItem(index, heading= item, isArrowVisible = false, isDividerVisible = index < triggers.size - 1))
                        }
                    }

                }
                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title= R.string.trigger_notes)
                Spacer(modifier = Modifier.height(4.dp))
                // Null or empty notes show the "no notes added" text instead.
                val triggerNotes = when {
                    seizure.triggernotes.isNullOrEmpty() -> stringResource(R.string.no_notes_added)
                    else -> seizure.triggernotes ?: ""
                }
                Text(
                    text =triggerNotes,
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(15.dp)
                        .fillMaxWidth(),
                    color = Colors.GREYDARK,
                    style = STypography.bodyMedium
                )

                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title= R.string.event_description)
                Spacer(modifier = Modifier.height(4.dp))
                Column(
                    Modifier
                        .fillMaxWidth()
                        .requiredHeightIn(0.dp, 1000.dp)
                        .background(Color.White, RoundedCornerShape(8.dp))
                ) {
                    // Works like the triggers card, except that three labels can carry detail:
                    // muscle stiffness, muscle twitching and "other".
                    var descriptions = LanguageChangeHelper.setEventDescription(context, seizure)
                    descriptions.forEachIndexed { index, item ->
                        if (item == LanguageChangeHelper.setData(seizure.descriptmusstiff, context) || item == LanguageChangeHelper.setData(seizure.descriptmustwitch, context) || item == LanguageChangeHelper.setData(seizure.descriptother, context)) {
                            // The stiffness and twitching details are localized through setData,
                            // while the "other" detail is shown as stored, with null becoming an
                            // empty string.
                            val desc = when (item) {
                                LanguageChangeHelper.setData(seizure.descriptmusstiff, context) -> LanguageChangeHelper.setData(seizure.descriptmuscstiffvalue, context)
                                LanguageChangeHelper.setData(seizure.descriptmustwitch, context) -> LanguageChangeHelper.setData(seizure.descriptmustwitval, context)
                                LanguageChangeHelper.setData(seizure.descriptother, context) -> seizure.descriptothervalue?: ""
                                else -> ""
                            }
                            if (descriptions.isNotEmpty()) {
                                HorizontalDivider(modifier= Modifier
                                    .fillMaxWidth()
                                    .padding(start= 0.dp, end= 0.dp), thickness = 0.5.dp, color = Color.Gray)
                            }
                            // An empty detail falls back to a plain one-line row with no divider
                            // of its own, relying on the divider drawn above it.
                            if (desc.isEmpty()) {
                                ListItemComposable(ListItem(0, heading= item, isArrowVisible = false, isDividerVisible = false))
                            } else {
                                // The fixed 60dp height holds two single lines: the label in
                                // labelLarge and the detail below it in grey.
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(60.dp)
                                        .padding(horizontal = 9.dp)
                                        .background(Color.White),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column {
                                        Text(
                                            modifier= Modifier.padding(start= 13.dp),
                                            text = item,
                                            style = STypography.labelLarge,
                                        )
                                        Text(
                                            modifier= Modifier.padding(start= 13.dp),
                                            text = desc,
                                            color = Color.Gray,
                                            style = STypography.labelMedium,
                                        )
                                    }

                                }
                            }
                        } else {
                            // Other descriptions show a divider after every item except the last
                            // in the list.
                            ListItemComposable(ListItem(index, heading= item, isArrowVisible = false, isDividerVisible = index < descriptions.size - 1))
                        }

                    }

                }
                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title= R.string.description_notes)
                Spacer(modifier = Modifier.height(4.dp))
                // Null or empty description notes show the "no notes added" text.
                val descriptionNotes = when {
                    seizure.descriptnotes.isNullOrEmpty() -> stringResource(R.string.no_notes_added)
                    else -> seizure.descriptnotes ?: ""
                }
                Text(
                    text =descriptionNotes,
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(15.dp)
                        .fillMaxWidth(),
                    color = Colors.GREYDARK,
                    style = STypography.bodyMedium
                )

                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title= R.string.post_event_descriptions)
                Spacer(modifier = Modifier.height(4.dp))
                Column(
                    Modifier.fillMaxWidth().requiredHeightIn(0.dp, 1000.dp).background(
                        Color.White, RoundedCornerShape(8.dp)
                    )
                ) {
                    // Only the localized "other" post-event item can carry detail, taken from
                    // postothervalue.
                    val items = LanguageChangeHelper.setPostEventDescription(context, seizure)
                    items.forEachIndexed { index, item ->
                        if (LanguageChangeHelper.setData(seizure.postother, context) == item) {
                            // A divider is drawn above the "other" item whether or not it has a
                            // detail.
                            HorizontalDivider(modifier= Modifier
                                .fillMaxWidth()
                                .padding(start= 0.dp, end= 0.dp), thickness = 0.5.dp, color = Color.Gray)
                            // A null detail becomes an empty string, so the item falls back to a
                            // plain one-line row.
                            val itemdes = seizure.postothervalue ?: ""
                            if (itemdes.isEmpty()) {
                                ListItemComposable(ListItem(0, heading= item, isArrowVisible = false, isDividerVisible = false))
                            } else {
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(60.dp)
                                        .padding(horizontal = 9.dp)
                                        .background(Color.White),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column {
                                        Text(
                                            modifier= Modifier.padding(start= 13.dp),
                                            text = item,
                                            style = STypography.labelLarge,
                                        )
                                        val itemdes = seizure.postothervalue ?: ""
                                        Text(
                                            modifier= Modifier.padding(start= 13.dp),
                                            text = itemdes,
                                            color = Color.Gray,
                                            style = STypography.labelMedium,
                                        )
                                    }

                                }
                            }


                        } else {
                            // Other post-event items show a divider after every item except the
                            // last.
                            ListItemComposable(ListItem(0, heading= item, isArrowVisible = false, isDividerVisible = index < items.size - 1))
                        }
                    }
                }
                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title= R.string.post_event_notes)
                Spacer(modifier = Modifier.height(4.dp))
                // Null or empty post-event notes show the "no notes added" text.
                val postEventNotes = when {
                    seizure.postnotes.isNullOrEmpty() -> stringResource(R.string.no_notes_added)
                    else -> seizure.postnotes ?: ""
                }
                Text(
                   text=postEventNotes,
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(15.dp)
                        .fillMaxWidth(),
                    color = Colors.GREYDARK,
                    style = STypography.bodyMedium
                )
                Spacer(modifier = Modifier.height(25.dp))
                // Read from Prefs on each composition. The header appears when the feature is
                // enabled or when records were loaded, so an event with linked records still shows
                // them after the feature is switched off.
                val isRMsEnabled = Prefs.getBoolean("rescueMedsEnabled")
                if (isRMsEnabled || rescueMedsList.isNotEmpty()) {
                    SmallHeader(title= R.string.rescue_meds)
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Empty until the LaunchedEffect adds the first record, so this card appears once
                // loading produces a result.
                if (rescueMedsList.isNotEmpty()) {
                    // A lazy list nested inside a vertically scrolling column needs a finite
                    // maximum height; heightIn caps it at 1000dp.
                    LazyColumn(Modifier
                        .fillMaxSize()
                        .background(
                            Color.White, RoundedCornerShape(8.dp)
                        )
                        .padding(16.dp)
                        .heightIn(0.dp, 1000.dp)){
                          // RescueMedListContent returns a function that is applied to this
                          // LazyListScope to add the rows for the loaded records.
                          RescueMedListContent(rescueMedsList, rescueMedsViewModel)(this)
                    }
                }
                Spacer(modifier = Modifier.height(25.dp))
                // Same rule as rescue meds: the header shows if the preference is set or any swipe
                // record was loaded.
                val isVnsSwipesEnabled = Prefs.getBoolean("vnsSwipesEnabled")
                if (isVnsSwipesEnabled ||vnsSwipesList.isNotEmpty()) {
                    SmallHeader(title= R.string.vns_swipes)
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The swipe list and all the VNS follow-up answers below appear only when at least
                // one swipe record was loaded.
                if(vnsSwipesList.isNotEmpty()) {
                    // Only the top corners are rounded, because the answer rows below complete the
                    // same white card.
                    LazyColumn(modifier= Modifier
                        .fillMaxSize()
                        .background(
                            Color.White, shape = RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .padding(16.dp)
                        .heightIn(0.dp, 1000.dp)

                    ) {
                        // One lazy item per loaded swipe; VnsSwipeItemContent returns a function
                        // that is invoked with the item scope and the index.
                        items(vnsSwipesList.size) { index ->
                            VnsSwipeItemContent(vnsSwipesList, vnsSwipesViewModel).invoke(this, index)
                        }
                    }
                    HorizontalDivider(modifier= Modifier.padding(start= 0.dp), thickness = 0.5.dp, color =Color.Gray)
                    // An empty localized "used by" value falls back to the "not selected" text.
                    var vnsUsedBy = LanguageChangeHelper.setData(seizure.VNS_UsedBy, context)
                    if (vnsUsedBy.isEmpty()) {
                        vnsUsedBy = stringResource(R.string.not_selected)
                    }
                    ListDoubleItemReverseComposable(ListDoubleRevItem(0, heading = stringResource(R.string.vns_used_by), description = vnsUsedBy), modifier = Modifier.background(Color.White))
                    // Logs the raw stored "used by" value before localization.
                    Log.d("abcdr", seizure.VNS_UsedBy ?: "")


                    val eventType = stringResource(R.string.did_the_magnet_stop_the_seizure)
                    // The magnet-stopped answer falls back to "not selected" when its localized
                    // value is empty.
                    val vnsStoppedSeizure = LanguageChangeHelper.setData(seizure.VNS_StoppedSeizure, context).takeIf { it.isNotEmpty() } ?: stringResource(R.string.not_selected)

                    ListDoubleItemReverseComposable(
                        ListDoubleRevItem(
                            0,
                            heading = eventType,
                           description = vnsStoppedSeizure,
                        ),
                        modifier = Modifier.background(Color.White)
                    )


                    // The two follow-up questions appear only when the localized answer equals the
                    // app's localized "no" string. For any other answer, the card ends at the row
                    // above.
                    if (LanguageChangeHelper.setData(seizure.VNS_StoppedSeizure, context) == stringResource(R.string.no)) {

                        val vnsDecreased = stringResource(R.string.did_using_the_magnet_seem_to_help_reduce)
                        // The answer about reduced intensity falls back to "not selected" when its
                        // localized value is empty.
                        val vnsdecre = LanguageChangeHelper.setData(seizure.VNS_DecreasedIntensity, context).takeIf { it.isNotEmpty() } ?: stringResource(R.string.not_selected)
                       ListDoubleItemReverseComposable(ListDoubleRevItem(0, heading = vnsDecreased,  description = vnsdecre), modifier = Modifier.background(Color.White))

                        val vnsService = stringResource(R.string.did_using_the_magnet_seem_to_help_reduce_the_after_effect)
                        val vnsdecrease = LanguageChangeHelper.setData(seizure.VNS_DecreasedAfterEffects, context).takeIf { it.isNotEmpty() } ?: stringResource(R.string.not_selected)
                        // This last row has rounded bottom corners, which close the card whose top
                        // corners were rounded above.
                        ListDoubleItemReverseComposable(
                            ListDoubleRevItem(0, heading = vnsService, description = vnsdecrease),
                            modifier = Modifier.background(
                                Color.White, RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 8.dp,
                                    bottomStart = 8.dp
                                )
                            )
                        )
                    }
                }

            }
        }
    }

}


@Composable
fun Eventdetail() {

}
