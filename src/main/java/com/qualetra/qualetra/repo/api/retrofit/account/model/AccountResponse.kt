/*
 * Wraps the settings list carried in the "AccountSettings" JSON field.
 */
package com.qualetra.qualetra.repo.api.retrofit.account.model

import com.google.gson.annotations.SerializedName

data class AccountResponse(
    @SerializedName("AccountSettings") val accountSettings: List<AccountSetting>
)
