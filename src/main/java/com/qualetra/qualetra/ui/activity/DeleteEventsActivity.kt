package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteEventsActivity : ComponentActivity() {

    private val eventsViewModel by viewModels<EventsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Event passed in for deletion, if any
        val toDelete = intent.getSerializableExtra("dataa") as? Events
        // Only the key's presence counts; its value is ignored.
        val isSingleSelection = intent.hasExtra("SingleSelection")
        Log.d("TAG Alex", "onCreate: ${toDelete}  $isSingleSelection")
        // Pre-selects the event only when the single-selection flag is present and the extra is an
        // Events. This happens before setContent, so the first composition already shows it
        // selected.
        if(isSingleSelection && toDelete != null){
            eventsViewModel.selectedIndices.add(toDelete)
        }
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White
            ) {
                DeleteEventsScreen(eventsViewModel, toDelete, isSingleSelection) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        // Observer is tied to this activity's lifecycle. On true, events are refetched, then the
        // activity returns RESULT_OK and closes.
        eventsViewModel.isDeleted().observe(this) {
            if (it) {
                eventsViewModel.fetchEvents()
                Log.d("===================", "fetch event called ")

                // Set result and finish the activity
                setResult(Activity.RESULT_OK)

                finish()
            }
        }

    }

    /**
     * Back also returns RESULT_OK, so every exit path shown reports OK.
     */
    override fun onBackPressed() {
        // Set result before delegating to super
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
