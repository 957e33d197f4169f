package com.qualetra.qualetra.repo.api.retrofit.account.model

/**
 * AccountUseCase reads only the first entry and always sends a one-entry list on update.
 */
data class AccountResponse(
    val AccountSettings: List<AccountSetting>
)
