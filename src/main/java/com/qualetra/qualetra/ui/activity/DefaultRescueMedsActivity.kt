/*
 * Hosts the default rescue-meds composable full screen on a white surface, and closes the activity
 * when that composable invokes the callback it is given.
 */
package com.qualetra.qualetra.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DefaultRescueMedsActivity : Hilt_DefaultRescueMedsActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White
            ) {
                // Each time the composable invokes this lambda, finish() closes the activity; no
                // result is set here.
                DefaultRescueMedComposable {
                    finish()
                }
            }
        }
    }
}
