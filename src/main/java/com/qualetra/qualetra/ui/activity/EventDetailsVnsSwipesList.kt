/*
 * Renders VNS swipe records as cards inside a LazyColumn. An instance is built with the swipe list
 * and the view model, then passed where a LazyListScope content block is expected, because the
 * class itself is a function of LazyListScope. Each time that block runs, it reduces the list to
 * one swipe per GUID and emits one card per swipe. Each card shows the magnet label from the view
 * model, the capable value and the time added.
 */
package com.qualetra.qualetra.ui.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel

/**
 * Because it implements (LazyListScope) -> Unit, an instance can be handed straight to a
 * LazyColumn as its content lambda, with no wrapping call.
 */
internal class EventDetailsVnsSwipesList(
  private val attachedVNSList: SnapshotStateList<VNSSwipes>,
  private val vnsSwipesViewModel: VnsSwipesViewModel
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumnScope: LazyListScope) {
    // Only the first swipe for each GUID is listed
    val uniqueVNSSwipesList = attachedVNSList.distinctBy { it.gUID }
    lazyColumnScope.items(uniqueVNSSwipesList, itemContent = { tempVnsSwipeObj ->
            Card(Modifier.fillMaxWidth().padding(4.dp), colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(6.dp)) {
                Row(Modifier.fillMaxWidth().wrapContentHeight().padding(4.dp).padding(8.dp)) {
                    // The icon is weighted, so the Row measures it after the column. The column
                    // claims 90% of the row's width, and the icon gets what is left.
                    Icon(Icons.Default.ArrowForward, null, Modifier.weight(1f).padding(end = 8.dp),
                    tint = Color.Magenta)
                    Column(Modifier.wrapContentHeight().fillMaxWidth(0.90f)) {
                        // The raw magnet id becomes a label through the view model. Each value
                        // sits on its own line after a newline and a tab.
                        Text(text = "Magnet: \n\t${vnsSwipesViewModel.mapMagnetIdIntLabel(
                            tempVnsSwipeObj.magId)}",
                            style = STypography.bodyLarge, color = Color.DarkGray, fontWeight =
                            FontWeight.Bold)
                        Text(text = "Capable: \n\t${tempVnsSwipeObj.capable
                        }", style = STypography.bodyMedium, color = Color.DarkGray)
                        Text(text = "Time Added: \n\t${tempVnsSwipeObj.uTS}", style =
                            STypography.bodyMedium, color = Color.DarkGray)
                    }
                }
            }
    })
  }
}
