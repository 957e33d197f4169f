/*
 * Retrofit endpoints to read and update account settings and to read the medication list; the
 * settings read and both updates share one path. Three methods return a Call for the caller to
 * run, while updateRmVnsSettings suspends and returns the raw Response so the caller checks its
 * status.
 */
package com.qualetra.qualetra.repo.api.retrofit.account

import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT

interface AccountApiService {
    @GET("Resources/Accounts/Settings.php/JSON/8tf40sH/")
    fun getAccount() : Call<AccountResponse>

    @GET("Resources/Medications/DBMeds.php/JSON/8tf40sH/")
    fun getMedications() : Call<MedicationList>


    @PUT("Resources/Accounts/Settings.php/JSON/8tf40sH/")
    fun updateAccount(
        @Body accountResponse: AccountResponse
    ): Call<String>


    @HTTP(
        method = "PUT",
        path = "Resources/Accounts/Settings.php/JSON/8tf40sH/",
        hasBody = true
    )
    suspend fun updateRmVnsSettings(
        @Body accountResponse: AccountResponse
    ): Response<String>



}
