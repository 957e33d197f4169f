/*
 * Stores each captured file in the given Compose state and copies it into outputFile2, which
 * QuickCaptureActivity reads when finishing.
 */
package com.qualetra.qualetra.ui.screens.quick_capture

import androidx.compose.runtime.MutableState
import java.io.File

internal class CaptureOutputFileHandler1(private val outputFile: MutableState<File?>) : (File) -> Unit {
    override fun invoke(file: File) {
        outputFile.value = file
        outputFile2 = outputFile.value  // Update outputFile2 here
    }
}
