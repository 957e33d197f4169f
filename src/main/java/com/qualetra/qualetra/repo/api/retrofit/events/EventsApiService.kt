/*
 * Declares the Retrofit endpoints for events. The two reads come back as Call objects that the
 * repository runs through handleApi. The edit and delete writes are suspend calls that send an
 * EventListResponse body and return the raw String response.
 */
package com.qualetra.qualetra.repo.api.retrofit.events

import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.DeletedSeizures
import com.qualetra.qualetra.repo.api.retrofit.events.model.EventListResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Query

interface EventsApiService {

    @GET("Resources/Events/Events.php/JSON/8tf40sH/")
    fun getEvents(
        @Query("Length") length: String = Prefs.getString("pref_months_to_sync","6"),
    ): Call<EventListResponse>

    @GET("Resources/Events/DeletedEvents.php/JSON/8tf40sH/")
    fun deletedEvents(
    ): Call<DeletedSeizures>

    @HTTP(method = "PUT", path ="Resources/Events/Events.php/JSON/8tf40sH/", hasBody = true)
    suspend fun editEvent(@Body editedList: EventListResponse): Response<String>

    @HTTP(method = "DELETE", path ="Resources/Events/Events.php/JSON/8tf40sH/", hasBody = true)
    suspend fun deleteEvent(@Body deleteList: EventListResponse): Response<String>
}
