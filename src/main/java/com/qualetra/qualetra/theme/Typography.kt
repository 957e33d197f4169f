/*
 * Builds the Material 3 Typography used for the app's text, with every style it sets drawn from
 * one Roboto family of bundled regular, medium and bold font files.
 */
package com.qualetra.qualetra.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.qualetra.qualetra.R

/**
 * The app's text styles, set by STrackerTheme and read directly by the screens.
 */
private val Roboto = FontFamily(
    Font(R.font.roboto_regular),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold)
)

/**
 * Only six roles are set, stepping down 18, 16, 14 and 12 sp, with Medium weight on the title and
 * the large label; roles left unset keep the Material defaults.
 */
val STypography = Typography(
    titleMedium = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 18.sp),
    bodyLarge = TextStyle(fontFamily = Roboto, fontSize = 16.sp),
    bodyMedium = TextStyle(fontFamily = Roboto, fontSize = 14.sp),
    bodySmall = TextStyle(fontFamily = Roboto, fontSize = 12.sp),
    labelLarge = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 16.sp),
    labelMedium = TextStyle(fontFamily = Roboto, fontSize = 14.sp)
)
