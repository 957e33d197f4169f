/*
 * Shows a yes/no confirmation dialog whose button labels are picked by matching the title against
 * localized string resources. The dialog is drawn only while showDialog is true, so hiding it is
 * up to the caller, typically from its callbacks. The confirm button passes the body text back to
 * onConfirmClicked, so one handler can tell dialogs apart by their message. A tap outside or a
 * back press calls onDismissRequest, while the cancel button calls onCancelClicked.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.Colors

@Composable
fun AlertDialogYesNo(
  showDialog: Boolean,
  onDismissRequest: () -> Unit,
  title: String,
  text: String,
  icon: Int,
  onConfirmClicked: (String) -> Unit,
  onCancelClicked: () -> Unit
) {
  if (showDialog) {
    AlertDialog(
      onDismissRequest = onDismissRequest,
      confirmButton = {
        TextButton(onClick = {
          onConfirmClicked(text)
        }) {
          Text(
            when (title) {
              // Titles are compared with resolved strings, so a match needs the caller to pass the
              // same text in the current locale; the first branch that matches wins.
              stringResource(id = R.string.discard_changes),
              stringResource(id = R.string.delete_event),
              stringResource(id = R.string.warning),
              stringResource(id = R.string.error),
              stringResource(id = R.string.vns_swipes),
              stringResource(id = R.string.network_connection),
              stringResource(id = R.string.location_management),
              stringResource(id = R.string.rescue_medications) -> {
                stringResource(id = R.string.yes)
              }
              // For the syncing title the confirm label is empty, so the button shows no visible
              // text.
              stringResource(id = R.string.syncing) -> {
                ""
              }
              else -> {
                // Any other title, such as a custom one, gets a Delete label.
                stringResource(id = R.string.delete)
              }
            },
            color = Color.Red
          )
        }
      },
      modifier = Modifier
        .padding(horizontal = 4.dp, vertical = 7.dp)
        .width(600.dp),
      dismissButton = {
        TextButton(onClick = onCancelClicked) {
          // An empty or location management title gives No; error, syncing and network connection
          // give an empty label; any other title also gives No.
          Text(
            when (title) {
              "",
              stringResource(id = R.string.location_management) -> {
                stringResource(id = R.string.no)
              }
              stringResource(id = R.string.error),
              stringResource(id = R.string.syncing),
              stringResource(id = R.string.network_connection) -> {
                ""
              }
              else -> {
                stringResource(id = R.string.no)
              }
            },
            color = Color.Gray
          )
        }
      },
      icon = { },
      title = {
        Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Zero means no icon; any other value is used as a drawable resource id.
          if (icon != 0) {
            Image(painter = painterResource(icon), null, modifier = Modifier.padding(end = 6.dp))
          }
          // The weight gives the title the width left after the icon, so long titles wrap inside
          // the row.
          Text(text = title, modifier = Modifier.weight(1f), color = Color.Black, fontSize = 17.sp)
        }
      },
      text = {
        Text(text = text, modifier = Modifier.padding(end = 6.dp), color = Color.Gray, fontSize = 14.sp)
      },
      shape = RectangleShape,
      containerColor = Colors.GREYLIGHT
    )
  }
}
