/*
 * Hosts the quick-capture Compose screen and hands its results back to the activity that launched
 * it. The launch intent's guid extra and two activity-scoped view models are passed to
 * QuickCaptureScreen. When the screen invokes its finish callback, the activity reads outputFile2,
 * which the capture handlers set. It then returns that file's path and the collected rescue-med
 * and VNS GUIDs as RESULT_OK extras.
 */
package com.qualetra.qualetra.ui.screens.quick_capture

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuickCaptureActivity : Hilt_QuickCaptureActivity() {

    var guid: String = ""

    /**
     * Activity-scoped and kept across configuration changes, so the GUIDs the screen records here
     * are the ones read back in the finish callback.
     */
    val rescueMedsViewModel: RescueMedsViewModel by viewModels()
    val vnsSwipesViewModel: VnsSwipesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is absent, calling toString on the null value yields the text "null", not
        // an empty string.
        guid = intent?.getStringExtra("guid").toString()
        android.util.Log.d("JaneDoeGuid", guid)
        setContent {
            Surface(modifier = androidx.compose.ui.Modifier.fillMaxSize(), color = Color.White, ) {
                val navController = rememberNavController()
                val context = LocalContext.current

                QuickCaptureScreen(
                    navController,
                    context,
                    guid,
                    rescueMedsViewModel,
                    vnsSwipesViewModel,
                    finish = {
                        // Pass the outputFile.absolutePath back to the launching activity
                        val resultIntent = Intent()
                        if (outputFile2 != null) {
                            android.util.Log.d("outputfileee",outputFile2?.absolutePath.toString())
                            resultIntent.putExtra("videoPath", outputFile2?.absolutePath)
                            // GUIDs are joined with commas, so ["a","b"] becomes "a,b" and an
                            // empty collection becomes an empty string.
                            resultIntent.putExtra("rms", rescueMedsViewModel.rmsGUID.joinToString(","))
                            resultIntent.putExtra("vns", vnsSwipesViewModel.vnsGUID.joinToString(","))
                            setResult(RESULT_OK, resultIntent)
                            // This resolves to Activity.finish, not the callback parameter, and
                            // closes the activity so the result reaches the launcher.
                            finish()
                        }
                    }
                )
            }
        }
    }

}
