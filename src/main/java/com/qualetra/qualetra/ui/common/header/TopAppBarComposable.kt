/*
 * Draws a full-width header on Colors.RED_HEADER with 12dp side and 14dp vertical padding. It
 * holds one row of controls and an optional description line below it. Each optional part is
 * switched by its own HeaderModel field: a boolean for the back arrow, null for the right text,
 * resource id 0 for either icon, and an empty string for the description. Every icon is tinted
 * white and gets its description from iconName.
 */
package com.qualetra.qualetra.ui.common.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STypography

/**
 * The red title bar of every screen: an optional back button on the left, the title (and its
 * description), and on the right an optional text and up to two icons, each with its own click.
 */
@Composable
fun TopAppBarComposable(headerModel: HeaderModel) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Colors.RED_HEADER)
            .padding(horizontal = 12.dp, vertical = 14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The arrow stays clickable when backButtonClick is null, and a tap then does nothing.
            if (headerModel.backButtonVisibility) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .clickable { headerModel.backButtonClick?.invoke() }
                )
            }
            // weight(1f) gives the title all the width the other items leave, which pushes the
            // right text and icons to the end of the row.
            Text(headerModel.title, color = Color.White, style = STypography.titleMedium, modifier = Modifier.weight(1f))
            headerModel.rightTitle?.let {
                Text(it, color = Color.White, style = STypography.labelLarge,
                    modifier = Modifier.clickable { headerModel.rightTextClick?.invoke() })
            }
            // 0 stands for no icon, so painterResource is only reached with a real id. A tap on
            // this icon runs rightTextClick, the same action as the right text.
            if (headerModel.rightIcon != 0) {
                Icon(
                    painterResource(headerModel.rightIcon), contentDescription = iconName(headerModel.rightIcon), tint = Color.White,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(24.dp)
                        .clickable { headerModel.rightTextClick?.invoke() }
                )
            }
            // The second icon has its own callback, topRightTextClick.
            if (headerModel.topRightIcon != 0) {
                Icon(
                    painterResource(headerModel.topRightIcon), contentDescription = iconName(headerModel.topRightIcon), tint = Color.White,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(24.dp)
                        .clickable { headerModel.topRightTextClick?.invoke() }
                )
            }
        }
        if (headerModel.description.isNotEmpty()) {
            // The Spacer has no size of its own, so its 4dp top padding is the only gap under the
            // title row.
            Spacer(Modifier.padding(top = 4.dp))
            Text(headerModel.description, color = Color.White, style = STypography.bodySmall)
        }
    }
}

/** The icon's resource name (add, delete, baseline_check_24…) tells what it does. */
@Composable
private fun iconName(id: Int) = LocalContext.current.resources.getResourceEntryName(id)
