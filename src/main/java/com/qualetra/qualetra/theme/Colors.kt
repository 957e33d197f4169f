/*
 * Holds the app's fixed ARGB colour constants for Compose; LIGHT_RED reuses RED_HEADER's RGB at
 * alpha 0x44, and DIVIDER equals BACKGROUND.
 */
package com.qualetra.qualetra.theme

import androidx.compose.ui.graphics.Color

object Colors {

    val RED_HEADER = Color(0xFFF53333)
    val RED = Color(0xFFF50000)
    val LIGHT_RED = Color(0x44F53333)
    val BACKGROUND = Color(0xFFF3F2F7)
    val DIVIDER = Color(0xFFF3F2F7)
    val GREYDARK = Color(0xFF4F4F4F)
    val GREYLIGHT = Color(0xFFFAFAFA)
    val GREYRIGHTTEXT = Color(0xFF4F4F4F)

    val ALERTDIALOGBG = Color(0xFFFAFAFA)
    val GREYTEXT = Color(0xFF8A8F9A)
}
