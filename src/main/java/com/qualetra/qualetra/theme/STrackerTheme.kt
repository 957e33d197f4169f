/*
 * Wraps content in a MaterialTheme built from a light colour scheme and STypography, and sets the
 * system bars to RED_HEADER. Both branches of the useDarkTheme check set the same colour, so dark
 * mode changes neither the bars nor the scheme.
 */
package com.qualetra.qualetra.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun STrackerTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val systemUiController = rememberSystemUiController()
    if (useDarkTheme) {
        systemUiController.setSystemBarsColor(
            color = Colors.RED_HEADER
        )
    } else {
        systemUiController.setSystemBarsColor(
            color = Colors.RED_HEADER
        )
    }
    // Roles not named here, such as primary, keep lightColorScheme's defaults.
    val colorScheme = lightColorScheme(
        primaryContainer = Color.White,
        secondary = Colors.RED,
        secondaryContainer = Color.White,
        tertiaryContainer = Color.White,
        background = Colors.BACKGROUND,
        onBackground = Color.Black
    )
    val context = LocalContext.current
    MaterialTheme(
        colorScheme = colorScheme,
        typography = STypography,
        content = content
    )
}
