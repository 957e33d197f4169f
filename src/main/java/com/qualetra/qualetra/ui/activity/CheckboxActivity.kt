/*
 * Shows a checklist of strings passed in the intent and returns the chosen subset to the caller.
 * CheckboxActivity merges a selection saved in SharedPreferences with the intent's
 * selectedCheckedItem list and hands it to SelectTypeScreen. It keeps currentSelectedItems in step
 * through onItemsSelected. SelectTypeScreen keeps its own Compose copy of the selection and
 * toggles it on taps. For some localized labels it adds an editable detail row whose value lives
 * in Prefs, and muscle locations come back from SeizureTypeActivity through an activity-result
 * launcher. Saving returns RESULT_OK with the filtered list; backing out confirms before returning
 * RESULT_CANCELED.
 */
package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.qualetra.qualetra.R
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import android.content.Intent
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.EventListItem
import com.qualetra.qualetra.ui.common.ui.ListItemRightIconComposable
import com.qualetra.qualetra.ui.common.ui.SubDialogType
import com.qualetra.qualetra.ui.screens.events.EventConstant

class CheckboxActivity : BaseActivity() {
    /**
     * Trimmed copy of the caller's selectedCheckedItem list; onSave clears and refills it, so it
     * is only valid after onCreate has run.
     */
    lateinit var list: ArrayList<String>
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Selection as seen by the activity; it is replaced wholesale by each onItemsSelected call,
     * not edited in place.
     */
    var currentSelectedItems: HashSet<String> = HashSet()
    private val sharedPrefKey = "selected_items"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "selected_items" set read here is merged with the intent's list, so an item checked
        // in either source starts out checked.
        sharedPreferences = getSharedPreferences("checkbox_activity_prefs", Context.MODE_PRIVATE)
        val items = intent?.getStringArrayListExtra("items") ?: arrayListOf()
        val savedSelectedItems = sharedPreferences.getStringSet(sharedPrefKey, emptySet())
        currentSelectedItems = savedSelectedItems?.let { HashSet(it) } ?: hashSetOf()
           // Whitespace is trimmed from each preselected entry before it joins the selection.
           list = intent?.getStringArrayListExtra("selectedCheckedItem") ?: arrayListOf()
           list = ArrayList(list.map { it.trim() })
        currentSelectedItems.addAll(list)

        // String resource id used both as the screen title and, in SelectTypeScreen, to decide
        // which "Other" detail row to show; the fallback when the extra is absent is 0.
        val heading = intent?.getIntExtra("heading", 0) ?: 0
        setContent {
            // Controls the discard-changes dialog; it starts hidden on each composition of this
            // content.
            val (showDeleteAlert, setShowDeleteAlert) = remember {
                mutableStateOf(false)
            }
            Surface(
                modifier = Modifier.fillMaxSize(), color = Color.White
            ) {
                // The selection is passed as a list snapshot; later changes flow back only through
                // onItemsSelected.
                SelectTypeScreen(
                    items = items,
                    intent = this.intent,
                    initialSelectedItems = currentSelectedItems.toList(),
                    onItemsSelected = {
                        currentSelectedItems = LinkedHashSet(it)
                    },
                    onSave = {
                        list.clear()
                        list.addAll(items.filter { it in currentSelectedItems })
                        intent.putStringArrayListExtra("selectedCheckedItem",ArrayList(list))
                        setResult(RESULT_OK, intent)
                        finish()
                    },
                    onCancel = {
                        setShowDeleteAlert(true)
                    },
                    heading = heading
                )
                // Confirming finishes with RESULT_CANCELED and no data, so the caller keeps its
                // previous selection; cancelling only hides the dialog.
                AlertDialogYesNo(
                    showDialog = showDeleteAlert,
                    onDismissRequest = { setShowDeleteAlert(false) },
                    title = stringResource(id = R.string.discard_changes),
                    text = stringResource(id = R.string.are_you_sure_you_want_to_discard),
                    icon = R.drawable.warning,
                    onConfirmClicked = {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    },
                    onCancelClicked = {
                        setShowDeleteAlert(false)
                    }
                )
            }

        }
    }

}

/**
 * Draws the header, a scrolling card of rows with one checkbox per item, and optional detail rows.
 * Toggles go to onItemsSelected, the header check icon to onSave, and the back button to onCancel.
 * The intent supplies the starting muscle stiffness and twitch texts; their later values come from
 * the launcher result.
 */
@Composable
fun SelectTypeScreen(items: List<String>,
                     intent: Intent,
                     initialSelectedItems: List<String>,
                     onItemsSelected: (List<String>) -> Unit,
                     onSave: () -> Unit,
                     onCancel: () -> Unit,
                     @StringRes heading: Int) {
    val context = LocalContext.current
    // Remembered once, so a new initialSelectedItems on recomposition does not reset what the user
    // has toggled.
    val selectedItems = remember { mutableStateOf(initialSelectedItems) }
    // Both muscle texts start from intent extras keyed by the same tags later sent as
    // selectedType, and are empty when the extra is absent.
    var selectedMuscleStiffness by remember { mutableStateOf( intent.getStringExtra("Muscle Stiffness in")?: "") }
    var selectedMuscleTwitch by remember { mutableStateOf( intent.getStringExtra("Muscle Twitch in")?: "") }

    // Stores the muscle location picked in SeizureTypeActivity
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The selectedType extra echoes the tag sent with the launch, so it decides which
            // state value and which Prefs key receive the picked location.
            if(result.data?.getStringExtra("selectedType") == "Muscle Stiffness in"){
                // Assigning the state redraws the row at once, and the Prefs write keeps the value
                // for the next time the screen is built.
                selectedMuscleStiffness =
                    result.data?.getStringExtra("selectedSeizureType").toString()
                Prefs.putString(
                    EventConstant.EventPrefs.DESCRIPTION_MUSCLE_STIFF.value, selectedMuscleStiffness
                )
            }
            if(result.data?.getStringExtra("selectedType") == "Muscle Twitch in"){
                selectedMuscleTwitch =
                    result.data?.getStringExtra("selectedSeizureType") ?: ""
                Prefs.putString(
                    EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value, selectedMuscleTwitch
                )
            }
        }
    }
    // The theme wraps only this column; the activity's white Surface lies outside it.
    STrackerTheme {
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize()
        ) {
            TopAppBarComposable(
                HeaderModel(
                    title = stringResource(heading),
                    backButtonVisibility = true,
                    backButtonClick = { onCancel() },
                    rightIcon = R.drawable.baseline_check_24,
                    rightTextClick = { onSave() }
                )

            )
            Box(
                modifier = Modifier
                    .padding(22.dp)
                    .fillMaxWidth()
                    .background(Color.White, shape = RoundedCornerShape(8.dp))
            ) {
                // Every item is laid out in one scrolling column, so long lists scroll inside the
                // card rather than the page.
                Column(
                    modifier = Modifier
                        .padding(vertical = 5.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    (items).forEach { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Lists are immutable here, so plus and minus make a new list
                                    // and the state assignment triggers recomposition. For
                                    // example, [A] tapped on B gives [A, B], then tapped on A
                                    // gives [B]. The contains check keeps an item from being added
                                    // twice.
                                    selectedItems.value = if (selectedItems.value.contains(item)) {
                                        selectedItems.value - item
                                    } else {
                                        selectedItems.value + item
                                    }
                                    onItemsSelected(selectedItems.value)
                                }
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The checkbox sets membership from isChecked instead of toggling, so
                            // it always agrees with what it shows.
                            Checkbox(
                                checked = item in selectedItems.value,
                                onCheckedChange = { isChecked ->
                                    selectedItems.value = if (isChecked) {
                                        selectedItems.value + item
                                    } else {
                                        selectedItems.value - item
                                    }
                                    onItemsSelected(selectedItems.value)
                                },
                                colors = CheckboxDefaults.colors(checkedColor = Colors.RED_HEADER)
                            )
                            // Labels are matched against localized strings of the current locale,
                            // so items must arrive in that language for a detail row to appear;
                            // matching uses the trimmed label while the row still shows the
                            // original text.
                            when (item.trim()) {
                                context.getString(R.string.muscle_stiffness) -> {
                                    // Stiffness shows its raw state value, so the right text is
                                    // blank until a location is chosen.
                                    Log.d("muscleStiffness", selectedMuscleStiffness)
                                    // The edit action opens SeizureTypeActivity with the localized
                                    // muscle location list, the stiffness tag and the current
                                    // value as selected_key; the reply arrives in the launcher
                                    // above.
                                    ListItemRightIconComposable(
                                        listItem = EventListItem(heading = item, rightText = selectedMuscleStiffness, rightIcon = R.drawable.edit),
                                        subDialogType = SubDialogType.SCROLL_OPTION,
                                        subDialogTitle = stringResource(R.string.muscle_location),
                                        eventPrefs = EventConstant.EventPrefs.DESCRIPTION_MUSCLE_STIFF,
                                        dialogitems = EventConstant.MUSCLE_LOCATION.map { context.getString(it) },
                                        action = {
                                            val intent = Intent(context, SeizureTypeActivity::class.java)
                                            intent.putExtra("selected_screen", ArrayList(EventConstant.MUSCLE_LOCATION.map { context.getString(it) }))
                                            intent.putExtra("selectedType", "Muscle Stiffness in")
                                            intent.putExtra("selected_key", selectedMuscleStiffness)
                                            intent.putExtra("heading", context.getString(R.string.muscle_location))
                                            launcher.launch(intent)
                                        }
                                    )
                                }

                                context.getString(R.string.muscle_twitch) -> {
                                    // Twitch text falls back first to the stored Prefs value, then
                                    // to the localized "not specified" label; that fallback is
                                    // also what is sent as selected_key.
                                    val selectedScrollType =
                                        selectedMuscleTwitch.ifEmpty {
                                            Prefs.getString(
                                                EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value
                                            ).ifEmpty { stringResource(R.string.not_specified) }
                                        }
                                    // Read here in composition because stringResource cannot be
                                    // called inside the click lambda.
                                    val muscleLocation = stringResource(R.string.muscle_location)
                                    ListItemRightIconComposable(
                                        listItem = EventListItem(heading = item, rightText = selectedScrollType, rightIcon = R.drawable.edit),
                                        subDialogType = SubDialogType.SCROLL_OPTION,
                                        subDialogTitle = stringResource(R.string.muscle_location),
                                        eventPrefs = EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH,
                                        dialogitems = EventConstant.MUSCLE_LOCATION.map { context.getString(it) },
                                        action = {
                                            val intent = Intent(context, SeizureTypeActivity::class.java)
                                                intent.putExtra("selected_screen", ArrayList(EventConstant.MUSCLE_LOCATION.map { context.getString(it) }))

                                            intent.putExtra("selectedType", "Muscle Twitch in")
                                            intent.putExtra("selected_key", selectedScrollType)
                                            intent.putExtra("heading", muscleLocation)
                                            launcher.launch(intent)
                                            Log.d("muscleStiffnessorTwitch", "onCreate1: $selectedScrollType")}
                                    )
                                }

                                // Read from Prefs on each recomposition rather than held in state,
                                // so the row shows the stored text as of the last redraw.
                                context.getString(R.string.sick) -> {
                                    val sickData =
                                        Prefs.getString(EventConstant.EventPrefs.TRIGGER_SICK.value)
                                            ?: ""
                                    // An edit-text sub dialog bound to the TRIGGER_SICK key; no
                                    // onSelection callback is passed.
                                    ListItemRightIconComposable(
                                        listItem = EventListItem(heading = item, rightText = sickData, rightIcon = R.drawable.edit),
                                        subDialogType = SubDialogType.EDIT_TEXT,
                                        subDialogTitle = stringResource(R.string.trigger_sick),
                                        eventPrefs = EventConstant.EventPrefs.TRIGGER_SICK
                                    )

                                }
                                // One "Other" label serves three screens, and heading picks the
                                // Prefs key and dialog title; under any other heading nothing is
                                // drawn beside the checkbox.
                                context.getString(R.string.other) -> {
                                    if (heading == R.string.possible_triggers) {

                                        val triggerOthers =
                                            Prefs.getString(EventConstant.EventPrefs.TRIGGER_OTHER.value)
                                                ?: ""
                                        ListItemRightIconComposable(
                                            listItem = EventListItem(heading = item, rightText = triggerOthers, rightIcon = R.drawable.edit),
                                            subDialogType = SubDialogType.EDIT_TEXT,
                                            subDialogTitle = stringResource(R.string.trigger_other),
                                            eventPrefs = EventConstant.EventPrefs.TRIGGER_OTHER
                                        )
                                    } else if (heading == R.string.event_descriptions) {
                                        // Held in state so an edit reported through onSelection
                                        // redraws the row right away. The other "Other" rows have
                                        // no such callback.
                                        var descriptionOtherValue = remember { mutableStateOf( Prefs.getString(EventConstant.EventPrefs.DESCRIPTION_OTHER.value) ?: "" ) }

                                        ListItemRightIconComposable(
                                            listItem = EventListItem(heading = item, rightText = descriptionOtherValue.value, rightIcon = R.drawable.edit),
                                            subDialogType = SubDialogType.EDIT_TEXT,
                                            subDialogTitle = stringResource(R.string.description_other),
                                            eventPrefs = EventConstant.EventPrefs.DESCRIPTION_OTHER,
                                            onSelection = { descriptionOtherValue.value = it}
                                        )
                                    } else if (heading == R.string.post_event_descriptions) {
                                        // Like the sick row, this value is reread from Prefs on
                                        // recomposition and is not held in state.
                                        val postEventOtherValue =
                                            Prefs.getString(EventConstant.EventPrefs.POST_DESCRIPTION_OTHER.value)
                                                ?: ""
                                        ListItemRightIconComposable(
                                            listItem = EventListItem(heading = item, rightText = postEventOtherValue, rightIcon = R.drawable.edit),
                                            subDialogType = SubDialogType.EDIT_TEXT,
                                            subDialogTitle = stringResource(R.string.post_description_other),
                                            eventPrefs = EventConstant.EventPrefs.POST_DESCRIPTION_OTHER
                                        )
                                    }
                                }

                                else -> {
                                    // Items without a known label get a plain row with only their
                                    // text and no edit icon.
                                    ListItemRightIconComposable(
                                        listItem = EventListItem(heading = item)
                                    )
                                }

                            }
                        }
                        // The divider is skipped only for an item whose text is exactly "Other",
                        // compared without trimming or localization.
                        if (item != "Other")
                            HorizontalDivider()
                    }
                }
            }

        }
    }
}
