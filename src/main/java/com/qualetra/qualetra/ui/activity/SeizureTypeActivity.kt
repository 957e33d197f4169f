/*
 * Lets the user pick one value from a list passed in by the launching screen and, for two
 * particular choices, add a cluster count or a severity, then returns everything as an activity
 * result. onCreate reads the extras, falling back to empty values, and passes them to
 * SeizureTypeScreen. That screen holds the current choice, both cluster texts and the severity in
 * remembered Compose state seeded from those extras. Tapping a row in the bottom list changes the
 * choice, and the choice decides which extra rows the top card shows; the severity row embeds
 * SeekbarExample, whose returned integer is written back into the severity state. The header's
 * check icon copies the four values into the launching intent and finishes with RESULT_OK, while
 * its back icon asks first and then finishes without setting a result.
 */
package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.EditTextAlertDialog
import com.qualetra.qualetra.ui.common.ui.Edittextdialog
import com.qualetra.qualetra.ui.common.ui.EventListItem
import com.qualetra.qualetra.ui.common.ui.ListItemRightIconComposable
import com.qualetra.qualetra.ui.screens.events.EventConstant

/**
 * Picker for a seizure type (or a muscle location). Extras in: "selected_screen" (the choices),
 * "heading", "selected_key" (current choice), and the cluster values under
 * EventConstant.EVENT_IN_CLUSTER / SPASM_IN_CLUSTER / SELECTED_SEVERITY. The result is the launching
 * intent (so "selectedType" comes back) plus "selectedSeizureType", "eventsCluster",
 * "spasmsCluster" and "severity".
 */
class SeizureTypeActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Each extra falls back to an empty list or empty string, so the screen never receives null; a
    // missing option list simply leaves the bottom panel empty.
    val seizureTypes = intent.getStringArrayListExtra(EventConstant.SELECTED_OPTION) ?: arrayListOf()
    val heading = intent.getStringExtra(EventConstant.HEADING) ?: ""
    val eventInCluster = intent.getStringExtra(EventConstant.EVENT_IN_CLUSTER) ?: ""
    val spasmInCluster = intent.getStringExtra(EventConstant.SPASM_IN_CLUSTER) ?: ""
    val severity = intent.getStringExtra(EventConstant.SELECTED_SEVERITY) ?: ""
    val selectedKey = intent.getStringExtra(EventConstant.SELECTED_KEY) ?: ""
    setContent {
      STrackerTheme {
        // A Column, so the screen's header and its content box are stacked, not overlaid.
        Column(modifier = Modifier.fillMaxSize().background(Colors.BACKGROUND)) {
          // heading is passed twice: as screenTitle it is compared against the muscle-location
          // string to choose the top row's layout, and as heading it becomes the header title.
          SeizureTypeScreen(
            this@SeizureTypeActivity, seizureTypes, heading, heading,
            eventInCluster, spasmInCluster, severity, selectedKey
          )
        }
      }
    }
  }
}

@Composable
fun SeizureTypeScreen(
  activity: Activity, seizureTypes: ArrayList<String>, screenTitle: String, heading: String,
  eventInCluster: String,
  spasmInCluster: String,
  selectedSeverity: String,
  muscleStiffnessOrTwitch: String,
) {

  // Visibility of the "spasms in cluster" input dialog
  var state by remember {
    mutableStateOf(false)
  }
  // Visibility of the "events in cluster" input dialog
  var state_button2 by remember {
    mutableStateOf(false)
  }

  // Seeded from the selected-key extra; when that extra is absent it starts as "", so neither
  // cluster branch below matches until the user taps a row.
  var selectedItem: String by remember { mutableStateOf(muscleStiffnessOrTwitch) }
  // These use remember rather than rememberSaveable, so edits survive recomposition but are
  // rebuilt from the intent extras if the activity is recreated.
  var event_in_cluster_text: String by remember { mutableStateOf(eventInCluster) }
  var spasms_in_cluster_text: String by remember { mutableStateOf(spasmInCluster) }
  var severity_text: String by remember { mutableStateOf(selectedSeverity) }

  var deleteItem by remember { mutableStateOf(false) }

  // Only opens the confirmation dialog; the activity finishes later, in that dialog's confirm
  // handler.
  var onDeleteClicked: () -> Unit = {
    deleteItem = true;
  }


  // Writes onto the activity's own launching intent, so every extra it arrived with goes back to
  // the caller, and putExtra overwrites any key already present. All four values are sent whatever
  // the choice, including cluster texts typed under an earlier choice.
  var onSaveClicked: () -> Unit = {

    val i: Intent = activity.intent
    i.putExtra("selectedSeizureType", selectedItem);
    i.putExtra("eventsCluster", event_in_cluster_text);
    i.putExtra("spasmsCluster", spasms_in_cluster_text);
    i.putExtra("severity", severity_text);
    activity.setResult(Activity.RESULT_OK, i)

    activity.finish()


  }

  // Connects the header's two icons: the back icon opens the discard dialog and the check icon
  // saves.
  fun setRadioButton(): HeaderModel {
    return HeaderModel(
      title = heading,
      backButtonVisibility = true,
      backButtonClick = onDeleteClicked,
      rightIcon = R.drawable.baseline_check_24,
      rightTextClick = onSaveClicked,
    )


  }



  // This is emitted into the caller's Column, so the header takes its own height and the Box below
  // fills the remaining space.
  TopAppBarComposable(headerModel = setRadioButton())


  // Composed on every pass but visible only while deleteItem is true. Confirming finishes without
  // calling setResult, so under standard Android behaviour the caller receives RESULT_CANCELED and
  // none of the edited values.
  AlertDialogYesNo(
    showDialog = deleteItem,
    onDismissRequest = { deleteItem = false },
    title = stringResource(id = R.string.discard_changes),
    text = stringResource(id = R.string.are_you_sure_you_want_to_discard),
    icon = R.drawable.warning,
    onConfirmClicked = {
      activity.finish()
      deleteItem = false
    },
    onCancelClicked = { deleteItem = false },
  )


  // The card (aligned top) and the option panel (aligned bottom) share this Box; the panel is the
  // later child, so it draws above the card wherever the two overlap.
  Box(modifier = Modifier.fillMaxSize()) {
    Box(
      modifier = Modifier
        .padding(22.dp)
        .fillMaxWidth()
        .align(Alignment.TopCenter)
        .background(Color.White, RoundedCornerShape(8.dp))
    ) {
      // verticalScroll lets the card's rows scroll when they grow taller than the space the card
      // gets.
      Column(
        modifier = Modifier
          .padding(5.dp)
          .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {


        // The comparison is against a localized resource string, so this layout appears only when
        // the caller passes exactly that string's text in the current locale; any other title
        // falls through to the list-item layout.
        if (screenTitle == stringResource(id = R.string.muscle_location)) {
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 9.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
          ) {

            Text(
              text = screenTitle,
              modifier = Modifier.padding(start = 13.dp),
              style = STypography.labelLarge
            )

            Spacer(modifier = Modifier.weight(1f))

            Row(verticalAlignment = Alignment.CenterVertically) {
              Text(
                text = selectedItem,
                modifier = Modifier.padding(start = 13.dp, end = 7.dp),
                style = STypography.bodyLarge
              )
            }
          }
        } else {
          // Shows only the current choice as its heading; the screen title does not appear in this
          // branch.
          ListItemRightIconComposable(
            EventListItem(
              0,
              heading = selectedItem,
              isRightIconVisible = true,
            )
          )


        }
        // The choice selects the extra rows: the myoclonic-cluster string adds an
        // events-in-cluster row, the infantile-spasms string adds a spasms-in-cluster row and a
        // severity slider, and any other choice adds nothing.
        if (selectedItem == stringResource(id = R.string.myoclonic_cluster)) {



          HorizontalDivider(
            modifier = Modifier
              .fillMaxWidth()
              .padding(start = 0.dp, end = 0.dp),
            thickness = 0.5f.dp, // Divider thickness
            color = Color.Gray // Divider color
          )


          // Tapping anywhere on the row opens the dialog declared inside it; the dialog appears as
          // a window, so its place inside the Row does not affect the Row's layout.
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 9.dp, vertical = 13.dp)
              .clickable { state_button2 = true }, // Set click listener
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
          ) {
            // The dialog opens with an empty field rather than the current value, and only Save
            // replaces event_in_cluster_text; dismiss and cancel just hide the dialog.
            EditTextAlertDialog(
              edittextdialog = Edittextdialog(
                title = stringResource(id = R.string.type_details),
                initialText = "",
                label = stringResource(id = R.string.event_in_cluster),
              ),
              showDialog = state_button2,
              onDismissRequest = { state_button2 = false },
              onSaveClicked = { editTextValues: String ->
                event_in_cluster_text = editTextValues
                state_button2 = false
              },
              onCancelClicked = {
                state_button2 = false

              }
            )




            Text(
              text = stringResource(id = R.string.event_in_cluster),
              modifier = Modifier.padding(start = 13.dp),
              fontSize = 13.sp
            )


            Spacer(modifier = Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
              Text(
                text = event_in_cluster_text,
                modifier = Modifier.padding(start = 13.dp, end = 7.dp),
                fontSize = 13.sp
              )

            }
          }
        } else if (selectedItem == stringResource(id = R.string.infantile_spasms)) {

          HorizontalDivider(
            modifier = Modifier
              .fillMaxWidth()
              .padding(start = 0.dp, end = 0.dp),
            thickness = 0.5f.dp, // Divider thickness
            color = Color.Gray // Divider color
          )


          // Same pattern as the events row, driven by state instead of state_button2.
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 9.dp, vertical = 13.dp)
              .clickable { state = true }, // Set click listener
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
          ) {


            // A confirmed value goes into spasms_in_cluster_text, not the events field, and the
            // label it shows matches that field.
            EditTextAlertDialog(
              edittextdialog = Edittextdialog(
                title = stringResource(id = R.string.type_details),
                initialText = "",
                label = stringResource(id = R.string.spasms_in_cluster),
              ),
              showDialog = state,
              onDismissRequest = { state = false },
              onSaveClicked = { editTextValues: String ->
                spasms_in_cluster_text = editTextValues
                state = false
              },
              onCancelClicked = {
                state = false

              }
            )



            Text(
              text = stringResource(id = R.string.spasms_in_cluster),
              modifier = Modifier.padding(start = 13.dp),
              fontSize = 13.sp
            )

            Spacer(modifier = Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
              Text(
                text = spasms_in_cluster_text,
                modifier = Modifier.padding(start = 13.dp, end = 7.dp),
                fontSize = 13.sp
              )

            }
          }
          HorizontalDivider(
            modifier = Modifier
              .fillMaxWidth()
              .padding(start = 0.dp, end = 0.dp),
            thickness = 0.5f.dp, // Divider thickness
            color = Color.Gray // Divider color
          )
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 9.dp, vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
          ) {
            Text(
              text = stringResource(id = R.string.severity),
              modifier = Modifier.padding(start = 13.dp),
              fontSize = 13.sp
                  )
            Spacer(modifier = Modifier.weight(1f))
            // Severity defaults to the lowest slider value
            if (severity_text.isEmpty()) {
              severity_text = "1";
            }
            // This assignment runs during composition and replaces severity_text with the slider's
            // integer, e.g. a seed of "2.7" is stored as "2" before the user moves the slider.
            severity_text = SeekbarExample(severity_text).toString();
          }



        }
      }
    }

    // Height is a fraction of the screen height, e.g. 800dp / 2.5 = 320dp; the shadow is not
    // clipped so it shows above the panel's rounded top edge.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.BottomCenter)
        .shadow(
          elevation = 10.dp,
          shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
          clip = false
        )
        .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
        .height(
          (LocalConfiguration.current.screenHeightDp / 2.5).dp
        )
    ) {

      LazyColumn(
        modifier = Modifier.padding(top = 9.dp),
        contentPadding = PaddingValues(16.dp)
      ) {
        // Tapping an option only replaces selectedItem; it does not save. The card recomposes and
        // shows the extra rows that match the new choice.
        items(seizureTypes.size) { index ->
          Text(
            text = seizureTypes[index],
            modifier = Modifier
              .fillMaxWidth()
              .clickable { selectedItem = seizureTypes[index] }
              .padding(vertical = 8.dp)
          )
        }
      }
    }

  }
}




@Composable
fun SeekbarExample(severity: String): Int {
  // remember has no key, so the severity argument only seeds the slider on first composition;
  // later values passed in are ignored while this call stays in the composition.
  var sliderPosition by remember { mutableStateOf(severity.toFloat()) }
  Column(
    modifier = Modifier.width(220.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // With steps = 3 over 1..5 the thumb snaps to 1, 2, 3, 4 or 5, since steps counts the
    // positions between the two ends.
    Slider(
      modifier = Modifier.fillMaxWidth(),
      value = sliderPosition,
      onValueChange = { newValue -> sliderPosition = newValue },
      valueRange = 1f..5f,
      steps = 3,
      colors = SliderDefaults.colors(
        thumbColor = androidx.compose.ui.graphics.Color.Blue,
        activeTrackColor = androidx.compose.ui.graphics.Color.Blue
      )
    )

  }
  // toInt truncates, so a seed that is not a whole number (e.g. 2.7) returns 2 until the thumb is
  // moved onto a step.
  return sliderPosition.toInt()
}

@Composable
private fun Preview() {

}
