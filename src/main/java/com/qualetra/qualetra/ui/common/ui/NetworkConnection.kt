/*
 * A full-screen placeholder that shows a single line of text in the middle, telling the user there
 * is no internet connection.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NoInternetAvailable() {
    // Content for the "No Internet Available" screen
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The message is a fixed literal, and the Box's Center alignment keeps it in the middle on
        // any screen size.
        Text(text = "No Internet connection")
    }
}
