/*
 * Builds an edit screen around one RescueMedAdmin record, which is read from the launch intent
 * once in onCreate. The record and the injected RMADbRepository are both handed to GroupedList2,
 * which can call back to finish the activity.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Edits the rescue medication administration passed in the "data" extra; the screen closes
 * itself after saving or on back.
 */
@AndroidEntryPoint
class EditRescueMedsActivity : Hilt_EditRescueMedsActivity() {

    /**
     * Hilt has set this by the time super.onCreate returns, so it is ready when setContent runs.
     */
    @Inject
    lateinit var rmsDBrepository: RMADbRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers must put a RescueMedAdmin under "data", because the non-null cast throws
        // otherwise, before any content is set.
        val rmdata = intent.getSerializableExtra("data") as RescueMedAdmin
        setContent {
            Surface(Modifier.fillMaxSize(), color = Color.White) {
                // The white Surface sits outside the theme, and the column paints
                // Colors.BACKGROUND over it.
                STrackerTheme {
                    Column(
                        modifier = Modifier
                            .background(Colors.BACKGROUND)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        GroupedList2(rmsDBrepository, rmdata) { finish() }
                    }
                }
            }
        }
    }
}
