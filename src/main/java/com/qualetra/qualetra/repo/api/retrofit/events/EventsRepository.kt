/*
 * Declares the suspend operations for fetching, editing and deleting events. Each result comes
 * wrapped in Resource, so callers check the outcome rather than handling Retrofit Call or Response
 * types.
 */
package com.qualetra.qualetra.repo.api.retrofit.events

import com.qualetra.qualetra.repo.api.retrofit.events.model.DeletedSeizures
import com.qualetra.qualetra.repo.api.retrofit.events.model.EventListResponse
import com.qualetra.qualetra.repo.api.retrofit.util.Resource

interface EventsRepository {
    suspend fun getEvents(): Resource<EventListResponse>
    suspend fun deletedEvents(): Resource<DeletedSeizures>
    suspend fun editEvents(editModel: EventListResponse): Resource<String>
    suspend fun deleteEvents(deletedModel: EventListResponse): Resource<String>
}
