/*
 * Draws one month header row in a lazy list. It takes the section key and asks the view model to
 * format it as a month and year label. The 60dp box is kept even when the key is null, so every
 * header row takes the same height.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.theme.Colors

/**
 * Section header with month label.
 */
@Composable
fun LazyItemScope.RescueMedsSectionHeader(
    section: String?,
    model: RescueMedsViewModel
) {
    // The height, background and top padding are set on the outer column, so a null section still
    // leaves a blank 60dp gap in the list.
    Column(
        modifier = Modifier
            .height(60.dp)
            .background(Colors.BACKGROUND)
            .padding(top = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (section != null) {
            // The label is sent through the view model's month and year formatter before it is
            // drawn.
            Text(
                text = model.formatHeaderMonthYear(section.toString()).toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Colors.BACKGROUND)
                    .padding(start = 2.dp, top = 0.dp, bottom = 5.dp),
                style = MaterialTheme.typography.headlineLarge,
                textAlign = TextAlign.Left
            )
        }
    }
}
