/*
 * Tries a login: it stores the username and password in Prefs, asks AccountUseCase for the
 * account, and reports through three single-event streams, loader, accountSetting and
 * accountFailed. Unless account settings come back non-empty, the stored credentials are reset to
 * empty strings.
 */
package com.qualetra.qualetra.ui.screens.login

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase
import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountResponse
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.util.SingleLiveEvent
import com.qualetra.qualetra.util.Utility

import javax.inject.Inject

import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(val accountUseCase: AccountUseCase,var utility: Utility) : ViewModel() {
    val accountSetting: SingleLiveEvent<AccountResponse?> = SingleLiveEvent()
    val accountFailed: SingleLiveEvent<String?> = SingleLiveEvent()
    val loader: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * It suspends, so it must be called from a coroutine, and loader is set false on every exit
     * path.
     */
    suspend fun getAccountSetting(userName: String, password: String) {
        loader.postValue(true)
        try {
            // The credentials are stored before getAccount runs, so they are in place during the
            // request.
            Prefs.putString("ACCT_USERNAME", userName)
            Prefs.putString("ACCT_PASSWORD", password)
            val result = accountUseCase.getAccount()

            if (result is Resource.Success) {
                // A Success with null data, or with a null or empty accountSettings list, still
                // counts as a failed login.
                if (result.data != null && result.data.accountSettings != null && result.data.accountSettings.isNotEmpty()) {
                    Log.d("getAccountSetting", " " + result.data + "   " + result.message)
                    loader.postValue(false)
                    accountSetting.postValue(result.data)
                } else {
                    loader.postValue(false)
                    viewModelScope.launch {
                        Prefs.putString("ACCT_USERNAME", "")
                        Prefs.putString("ACCT_PASSWORD", "")
                    }
                    accountFailed.postValue(result.message)
                }
            } else {
                loader.postValue(false)
                viewModelScope.launch {
                    Prefs.putString("ACCT_USERNAME", "")
                    Prefs.putString("ACCT_PASSWORD", "")
                }
                // A null message becomes the text "null" through toString.
                accountFailed.postValue(result.message.toString())
            }
        } catch (e: Exception) {
            loader.postValue(false)
            Prefs.putString("ACCT_USERNAME", "")
            Prefs.putString("ACCT_PASSWORD", "")
            accountFailed.postValue(e.message)
        }
    }
}
