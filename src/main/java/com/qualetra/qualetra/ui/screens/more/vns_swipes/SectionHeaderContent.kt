/*
 * Draws a month/year section header in a lazy list. It shows the text that the view model formats
 * from the section key, inside a column of fixed height on the theme background colour.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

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

internal class SectionHeaderContent(
    private val section: String?,
    private val vnsViewModel: VnsSwipesViewModel
) {
    @Composable
    fun invoke(headerScope: LazyItemScope) {
        // The height is applied before the top padding, so the 60 dp total includes the 15 dp
        // padding. That leaves 45 dp for the headline and its 5 dp bottom padding.
        Column(
            modifier = Modifier
                .height(60.dp)
                .background(Colors.BACKGROUND)
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null key still yields an empty 60 dp header, which keeps the section spacing with
            // no text.
            if (section != null) {
                Text(
                    vnsViewModel.formatHeaderMonthYear(section),
                    modifier = Modifier.fillMaxWidth().background(Colors.BACKGROUND).padding(start = 2.dp, top = 0.dp, bottom = 5.dp),
                    style = MaterialTheme.typography.headlineLarge,
                    textAlign = TextAlign.Left
                )
            }
        }
    }
}
