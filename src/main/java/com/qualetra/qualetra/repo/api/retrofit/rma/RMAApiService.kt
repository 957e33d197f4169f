/*
 * Declares the Retrofit endpoints for RMA records under Resources/RescueMeds. They fetch records,
 * list deleted entries, edit by PUT and delete by DELETE. Three return a Call for the caller to
 * run, while the delete is a suspend function returning the raw Response.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma

import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.rms.DeletedRMS
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RMAResponseModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Query

interface RMAApiService {
    @GET("Resources/RescueMeds/RMAdmin.php/JSON/8tf40sH/")
    fun getRMA(@Query("Length") length: String = Prefs.getString("pref_months_to_sync", "6")): Call<RMAResponseModel>

    @GET("Resources/RescueMeds/DeletedRMAdmin.php/JSON/8tf40sH")
    fun deletedRMA(): Call<DeletedRMS>

    @HTTP(method = "PUT", path = "Resources/RescueMeds/RMAdmin.php/JSON/8tf40sH/", hasBody = true)
    fun editRMA(@Body editedList: RMAResponseModel): Call<String>

    @HTTP(method = "DELETE", path = "Resources/RescueMeds/RMAdmin.php/JSON/8tf40sH/", hasBody = true)
    suspend fun deleteRMA(@Body deleteList: RMAResponseModel): Response<String>
}
