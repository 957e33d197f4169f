/*
 * Hosts the deletion screen for RescueMedAdmin entries. It reads intent extras, may put one entry
 * into the view model's sIndices list, and then shows DeleteRescueMedsComposable full-screen on
 * white. When isRmDeleted emits true, it reloads data, returns RESULT_OK and closes.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.app.Activity
import android.os.Bundle
import android.util.Log

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Observer

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteRescueMedsActivity : Hilt_DeleteRescueMedsActivity() {

    private val rescueMedsViewModel: RescueMedsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate and passed to the composable unchecked, so it may be
        // null or any Serializable.
        val rescueMedAdmin = intent.getSerializableExtra("data")
        super.onCreate(savedInstanceState)
        val rescueMedAdmin1 = intent.getSerializableExtra("dataa")
        // A missing extra, or one of another type, gives null here and skips the preselection
        // below.
        val rescueMedAdmin2 = rescueMedAdmin1 as? RescueMedAdmin
        // Only whether the extra is present counts; its value is ignored.
        val singleSelect = intent.hasExtra("SingleSelection")
        Log.d("TAG tester",
            "onCreate: $rescueMedAdmin2  $singleSelect"
        )
        if (singleSelect && rescueMedAdmin2 != null) {
            rescueMedsViewModel.sIndices.add(rescueMedAdmin2)
        }

        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White
            ) {
                DeleteRescueMedsComposable(
                    param = rescueMedAdmin,
                    isSingleSelection = singleSelect, this
                )
            }
        }
        // A false value leaves the screen open.
        rescueMedsViewModel.isRmDeleted.observe(this, Observer {
            if (it) {
                rescueMedsViewModel.getRMA()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

    }
}
