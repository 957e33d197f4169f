package com.qualetra.qualetra.ui.activity

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.viewmodel.EventDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EventDetailsActivity : Hilt_EventDetailsActivity() {

    private val eventDetailsViewModel: EventDetailsViewModel by viewModels()
    internal val rescueMedsViewModel: RescueMedsViewModel by viewModels()
    internal val vnsSwipesViewModel: VnsSwipesViewModel by viewModels()

    private var allRMSEvents:List<String>? =null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the event is fetched again and the content rebuilt each time
        // the screen returns to the foreground.
        lifecycleScope.launch {

            // A missing "guid" extra becomes an empty string, which is still passed to both
            // lookups instead of ending early.
            val guidString = intent.getStringExtra("guid") ?: ""
            val event: Events? = eventDetailsViewModel.getEventsByGUID(guidString)
             allRMSEvents = rescueMedsViewModel.fetchAllRelatedEvent(guidString)

            setContent {
                Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {


                    // When no event matches the guid, only the blank white surface is shown.
                    if (event!=null){
                        EventDetails(event, rescueMedsViewModel,vnsSwipesViewModel,this@EventDetailsActivity)

                    }



                }
            }

        }
    }

    override fun onBackPressed() {
            super.onBackPressed()
        finish()
    }


}
