/*
 * Implements AccountRepository as a single injected instance over AccountApiService. Three methods
 * hand their Retrofit Call to handleApi, while updateRmVnsSettings converts its suspend Response
 * itself and logs failures under one tag.
 */
package com.qualetra.qualetra.repo.api.retrofit.account

import android.util.Log
import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountResponse
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.util.handleApi
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountRepositoryImpl@Inject constructor(
    private val accountApiService: AccountApiService):AccountRepository {

    override suspend fun getAccount(): Resource<AccountResponse> {
        return handleApi { accountApiService.getAccount() }
    }

    override suspend fun updateAccount(response: AccountResponse): Resource<String> {
        return handleApi { accountApiService.updateAccount(response) }
    }

    override suspend fun getMedication(): Resource<MedicationList> {
        return handleApi { accountApiService.getMedications() }
    }

    override suspend fun updateRmVnsSettings(accountresponse: AccountResponse): Resource<String> {
        return try {
            val response: Response<String> = accountApiService.updateRmVnsSettings(accountresponse)

            if (response.isSuccessful) {

                // A successful response with no body, such as a 204, still yields Success with an
                // empty string.
                Resource.Success(response.body() ?: "")
            } else {
                // A null error body becomes an empty string, so the Error may carry no text.
                val errorBody = response.errorBody()?.string() ?: ""
                Log.e("editRmVnsstettings", "Error: $errorBody")
                Resource.Error(errorBody)
            }
        } catch (e: Exception) {
            // Network or conversion failures land here; a null message becomes an empty Error
            // text.
            Log.e("editRmVnsstettings", "Exception: ${e.message}")
            Resource.Error(e.message ?: "")
        }
    }


}
