package com.qualetra.qualetra.ui.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.qualetra.qualetra.theme.STrackerTheme

/**
 * Hour and minute picker started for a result: it reads the current total of minutes from the
 * "selectedMilliSecondTime" extra and returns the chosen total under the same key.
 */
class TimePickerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            STrackerTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color.White
                ) {
                    QualeTraScreen(this@TimePickerActivity) {
                        finish()
                    }
                }
            }
        }
    }
}
