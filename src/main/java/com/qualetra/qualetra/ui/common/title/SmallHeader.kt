/*
 * Shows a string resource as dark gray text in STypography's labelLarge style, plus an IDE preview
 * using one resource.
 */
package com.qualetra.qualetra.ui.common.title

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.STypography

@Composable
fun SmallHeader(title: Int) {
    Text(
        text = stringResource(title),
        color = Color.DarkGray,
        style = STypography.labelLarge
    )
}

@Preview
@Composable
fun Preview(){
    SmallHeader(R.string.rescue_meds)
}
