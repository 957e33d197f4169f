/*
 * Returns the stored event for a GUID by suspending on a direct call to the local event
 * repository.
 */
package com.qualetra.qualetra.viewmodel

import androidx.lifecycle.ViewModel
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import javax.inject.Inject

class EventDetailsViewModel @Inject constructor(
    private val eventDbRepository: EventDbRepository
) : ViewModel() {

    suspend fun getEventsByGUID(guid: String) : Events = eventDbRepository.getEventBuGUID(guid)
}
