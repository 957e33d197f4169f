/*
 * Compose panel for one section of a seizure event, chosen by matching viewOption against the
 * localized texts of four string resources: duration, during-seizure details, before information
 * and severity, with a centred text for anything else. Each panel keeps its inputs in remembered
 * states that the sliders, text fields, pickers and the yes/no control update through their
 * callbacks. Only the duration panel writes back into the event, so the returned object is the
 * same instance with at most its seizureLength changed. The layout reads the available width to
 * size the sliders' end labels.
 */
package com.qualetra.qualetra.ui.screens.events

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.Log
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Code of another app version (SeizureEvent, CompoundSlider, AuraOption, PickerMenu… do not exist
// here); nothing calls it, and the build leaves this file out.

@Composable
fun EventViewOption(event: SeizureEvent, viewOption: String): SeizureEvent {

    // BoxWithConstraints supplies maxWidth, the width the parent allows, which the sliders below
    // halve or quarter for their endTextValue; a narrower screen gives a smaller value.
    BoxWithConstraints {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Yellow)
        ) {
            // Remembered without a key, so the state takes event.seizureLength only on first
            // composition; a later change to the event's field does not reset it.
            val seizureLength = remember { mutableStateOf(event.seizureLength) }
            // Each branch compares viewOption with the current locale's resource text, so the
            // caller must pass that same localized string; any other text lands in the final else.
            if (viewOption == stringResource(id = R.string.duration)) {
                // The text before the first space goes to getFloatFromString, so "30 Seconds"
                // passes "30"; each slider result is stored as its value followed by " Seconds".
                CompoundSlider(
                    valueRange = 0f..100f,
                    initialValue = getFloatFromString(event.seizureLength.split(" ")[0])
                    ,
                    stepSize = 0.0f,
                    onResult = {seizureLength.value = it.toString() + " Seconds"},
                    text1 = "LESS",
                    text2 = "MORE",
                    endTextValue = maxWidth / 2
                )
                // Runs during composition, so each slider change that updates the state recomposes
                // this function and copies the new text into the event.
                event.seizureLength = seizureLength.value
            } else if (viewOption == stringResource(id = R.string.during_seizure_birt)) {
                // States remembered inside a branch are dropped when viewOption selects another
                // panel; coming back starts again from these initial values, e.g. alertness at 1.
                val startTime = remember { mutableStateOf("Auras") }
                val reactions = remember { mutableStateOf("") }
                // A separate Int state of whole minutes for the 0 to 10 slider, shadowing the
                // outer String seizureLength; it stays local to this panel.
                val seizureLength = remember { mutableStateOf(1) }
                val alertness = remember { mutableStateOf(1) }
                val type = remember { mutableStateOf("") }
                val moodimpact = remember { mutableStateOf("") }
                var cognitiveAbility = remember { mutableStateOf(10) }
                val antiSeizure = remember { mutableStateOf(true) }

                // AuraOption gets the current choice and reports a new one through the lambda;
                // startTime begins at "Auras".
                AuraOption(
                    startTime.value,
                    {
                        startTime.value = it
                    }
                )
                EditableTextField1(
                    modifier = Modifier, // Optional modifier for additional layout configuration
                    initialValue = reactions.value, // Initial value of the text field
                    onValueChange = {reactions.value = it }, // Callback to handle value changes
                    label = "General Reactions", // Label for the text field
                    placeholder = "Please explain you reactions to going through your seizure."
                )
                // toInt truncates a fractional slider value, so 3.7 is kept as 3.
                CompoundSlider(
                    valueRange = 0f..10f,
                    initialValue = seizureLength.value.toFloat(),
                    stepSize = 1.0f,
                    onResult = { seizureLength.value = it.toInt() },
                    text1 = "0 Min",
                    text2 = "10+ Min",
                    endTextValue = (maxWidth / 2) / 2
                )
                CompoundSlider(
                    valueRange = 0f..90f,
                    initialValue = alertness.value.toFloat(),
                    stepSize = 1.0f,
                    onResult = { alertness.value = it.toInt() },
                    text1 = "Confused",
                    text2 = "Talking",
                    endTextValue = maxWidth / 2
                )
                // The mood and mood-impact pickers share the options10 list but write to separate
                // states.
                PickerMenu(
                    options10,
                    modifier = Modifier,
                    selectedText = type.value,
                    label = stringResource(R.string.mood),
                    onOptionSelect = { type.value = it }
                )
                PickerMenu(
                    options10,
                    modifier = Modifier,
                    selectedText = moodimpact.value,
                    label = stringResource(R.string.mood_impact),
                    onOptionSelect = { moodimpact.value = it }
                )
                PickerMenu(
                    cognitiveAbilities,
                    modifier = Modifier,
                    selectedText = cognitiveAbility.value,
                    label = stringResource(R.string.cognitive_ability),
                    onOptionSelect = { cognitiveAbility.value = it }
                )
                // Starts from true; onOptionSelected replaces it with the chosen Boolean.
                BooleanSegmentedControl(
                    option1 = stringResource(R.string.yes),
                    option2 = stringResource(R.string.no),
                    onOptionSelected = { antiSeizure.value = it },
                    selected = antiSeizure.value

                )

            } else if (viewOption == stringResource(id = R.string.before_information)) {
                // Before-information panel: free text and a writing-style pick, both held only in
                // this branch's states.
                val description = remember { mutableStateOf("") }
                val style = remember { mutableStateOf("") }

                EditableTextField1(
                    modifier = Modifier, // Optional modifier for additional layout configuration
                    initialValue = description.value, // Initial value of the text field
                    onValueChange = { description.value = it }, // Callback to handle value changes
                    label = stringResource(R.string.word_description), // Label for the text field
                    placeholder = stringResource(R.string.initiation_placeholder)
                )
                PickerMenu(
                    seizureStyles,
                    modifier = Modifier,
                    selectedText = style.value,
                    label = stringResource(R.string.writing_style),
                    onOptionSelect = { style.value = it }
                )


            } else if (viewOption == stringResource(id = R.string.severity)) {
                // Severity panel: session notes, a type picked from seizureIntensities, and a 0 to
                // 7 slider whose start value is 0.
                val type = remember { mutableStateOf("") }
                val severity = remember { mutableStateOf(0) }
                val notes = remember { mutableStateOf("") }
                EditableTextField1(
                    modifier = Modifier, // Optional modifier for additional layout configuration
                    initialValue = notes.value, // Initial value of the text field
                    onValueChange = { notes.value = it }, // Callback to handle value changes
                    label = "Sesion Notes", // Label for the text field
                    placeholder = "Any datapoints or setup questions before, during, or after."
                )
                PickerMenu(
                    seizureIntensities,
                    modifier = Modifier,
                    selectedText = type.value,
                    label = stringResource(R.string.seizure_type),
                    onOptionSelect = { type.value = it }
                )
                CompoundSlider(
                    valueRange = 0f..7f,
                    initialValue = severity.value.toFloat(),
                    stepSize = 1.0f,
                    onResult = { severity.value = it.toInt() },
                    text1 = "Never",
                    text2 = "Extreme",
                    endTextValue = (maxWidth / 2)
                )


            } else {
                // Fallback for any viewOption that matches none of the four resource texts.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.other_information),
                        fontSize = MaterialTheme.typography.bodySmall.fontSize,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
    // Returns the instance passed in, already changed in place by the duration branch when that
    // panel was shown.
    return event

}
