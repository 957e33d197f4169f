/*
 * Implements EventsRepository as a single injected instance over EventsApiService. The two reads
 * pass their Call to handleApi. Edits and deletes call the suspend endpoints directly and map the
 * Response themselves: a 2xx response becomes Success with its body, and a non-2xx error body or a
 * thrown exception's message becomes Error.
 */
package com.qualetra.qualetra.repo.api.retrofit.events

import android.util.Log
import com.qualetra.qualetra.repo.api.retrofit.events.model.DeletedSeizures
import com.qualetra.qualetra.repo.api.retrofit.events.model.EventListResponse
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.util.handleApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventsRepositoryImpl @Inject constructor(
    private val eventsApiService: EventsApiService
) : EventsRepository {

    override suspend fun getEvents(): Resource<EventListResponse> =
        handleApi { eventsApiService.getEvents() }

    override suspend fun deletedEvents(): Resource<DeletedSeizures> =
        handleApi { eventsApiService.deletedEvents() }

    override suspend fun editEvents(editModel: EventListResponse): Resource<String> {
        return try {
            val resp = eventsApiService.editEvent(editModel)
            // A null body or error body becomes an empty string, so Success and Error always carry
            // a non-null String; for example, a 500 response with no error body yields Error("").
            if (resp.isSuccessful) {
                Resource.Success(resp.body() ?: "")
            } else {
                val err = resp.errorBody()?.string() ?: ""
                Log.e("editEvents", "Error: $err")
                Resource.Error(err)
            }
        } catch (e: Exception) {
            // Network or conversion failures thrown by the suspend call land here, and a null
            // exception message turns into an empty Error message.
            Log.e("editEvents", "Exception: ${e.message}")
            Resource.Error(e.message ?: "")
        }
    }

    /**
     * Uses the same Response-to-Resource mapping as editEvents, but logs neither failure path.
     */
    override suspend fun deleteEvents(deletedModel: EventListResponse): Resource<String> {
        return try {
            val resp = eventsApiService.deleteEvent(deletedModel)
            if (resp.isSuccessful) Resource.Success(resp.body() ?: "")
            else Resource.Error(resp.errorBody()?.string() ?: "")
        } catch (e: Exception) {
            Resource.Error(e.message ?: "")
        }
    }

}
