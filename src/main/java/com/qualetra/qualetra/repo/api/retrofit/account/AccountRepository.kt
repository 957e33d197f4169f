/*
 * Suspending account operations whose results come back wrapped in Resource; both updates take a
 * whole AccountResponse.
 */
package com.qualetra.qualetra.repo.api.retrofit.account

import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountResponse
import com.qualetra.qualetra.repo.api.retrofit.util.Resource

interface AccountRepository {
    suspend fun getAccount() : Resource<AccountResponse>

    suspend fun getMedication() : Resource<MedicationList>

    suspend fun updateAccount(updateAccount: AccountResponse): Resource<String>

    suspend fun updateRmVnsSettings(accountResponse: AccountResponse): Resource<String>
}
