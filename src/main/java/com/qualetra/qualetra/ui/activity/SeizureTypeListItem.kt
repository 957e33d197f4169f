/*
 * Draws one row of a seizure-type picker. The owner builds it with the list of type names and a
 * shared MutableState, then calls it with each index from inside a LazyColumn item. Tapping a row
 * writes that row's type into the shared state, so every composable reading that state sees the
 * new choice.
 */
package com.qualetra.qualetra.ui.activity

import android.util.Log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.theme.STypography

/**
 * Keeps no selection of its own. Rows that share one MutableState therefore act as a single-choice
 * list.
 */
internal class SeizureTypeListItem(
  private val seizureTypes: ArrayList<String>,
  private val selectedSeizureTypeDelegate: MutableState<String>
) {
  /**
   * The index must lie within seizureTypes, or the lookup below throws. Calling with one index per
   * list entry keeps it in range.
   */
  @Composable
  operator fun invoke(
    itemScope: LazyItemScope,
    index: Int
  ) {
    Row(Modifier.fillMaxWidth().wrapContentHeight().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
      val text: String = seizureTypes[index]
      val bodyLarge = STypography.bodyLarge
      Text(text,
          Modifier.fillMaxWidth().clickable {
            // Selecting a row stores its type as the chosen seizure type
            selectedSeizureTypeDelegate.value = seizureTypes[index]
            // Logs the value just stored, at debug level.
            Log.d("----------", selectedSeizureTypeDelegate.value)
          }.padding(5.dp),
          color = Color.DarkGray,
          textAlign = TextAlign.Left,
          style = bodyLarge)
    }
  }
}
