package com.qualetra.qualetra.ui.screens.quick_capture

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.qualetra.qualetra.R

// Content of the "done" button
internal val doneButtonLabel : @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.done), color = Color.Black)
}
