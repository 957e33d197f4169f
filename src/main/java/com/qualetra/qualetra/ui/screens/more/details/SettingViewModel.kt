/*
 * Backs a settings screen. Five feature toggles (rescue medications, VNS swipes, location, auto
 * sync and verbose) are held as StateFlows loaded from Prefs. Each setter updates its flow and
 * writes the matching preference. The rescue-medication and VNS setters also send the choice to
 * the account service as "Yes" or "No". A login path stores the given credentials, fetches the
 * account and keeps the credentials only when the reply has non-empty account settings, reporting
 * through LiveData and a Toast. A separate call clears the event, rescue-medication and VNS local
 * tables.
 */
package com.qualetra.qualetra.ui.screens.more.details

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase
import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountResponse
import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountSetting
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository
import com.qualetra.qualetra.util.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingViewModel @Inject constructor(
    val accountUseCase: AccountUseCase,
    var utility: Utility,
    val eventDbRepository: EventDbRepository,
    val vnsDbRepository: VNSDbRepository,
    val rmaDbRepository: RMADbRepository,
    var appContext: Context
    ) : ViewModel() {

    var navigation = MutableLiveData<Int>()
    private val accountSetting = MutableLiveData<AccountResponse>()
    private val accountFailed = MutableLiveData<String>()
    /**
     * Starts false. getAccountSetting sets it true before the fetch, and the success, failure and
     * exception paths each post false again.
     */
    private val loader = MutableLiveData(false)

    /**
     * Seeded straight from Prefs, and the init block then reloads all five toggles, so every flow
     * holds the stored value before the constructor returns.
     */
    private val _isRmsEnabled = MutableStateFlow(Prefs.getBoolean("rescueMedsEnabled", false))
    val isRmsEnabled: StateFlow<Boolean> = _isRmsEnabled

    private val _isVnsEnable = MutableStateFlow(Prefs.getBoolean("vnsSwipesEnabled",false))
    val isVnsEnable: StateFlow<Boolean> = _isVnsEnable

    /**
     * False only until the init block reads "locationEnabled".
     */
    private val _isLocationEnable = MutableStateFlow(false)
    val isLocationEnable: StateFlow<Boolean> = _isLocationEnable

    private val _isAutoSyncEnable = MutableStateFlow(false)
    val isAutoSyncEnable: StateFlow<Boolean> = _isAutoSyncEnable

    private val _isVerboseEnable = MutableStateFlow(false)
    val isVerboseEnable: StateFlow<Boolean> = _isVerboseEnable

    init {
        Log.d("DevVNS", Prefs.getBoolean("vnsSwipesEnabled",false).toString())
        Log.d("DevRMS", Prefs.getBoolean("rescueMedsEnabled",false).toString())
        loadStateFromPreferences()
    }

    /**
     * Runs the three clears one after another on the IO dispatcher; an exception from one stops
     * the ones after it.
     */
    fun nukeTable() {
        viewModelScope.launch(Dispatchers.IO){
            eventDbRepository.nukeTable()
            rmaDbRepository.nukeRMATable()
            vnsDbRepository.nukeVNSTable()
        }
    }

    /**
     * The flow changes before the preference write and the network call, so the UI follows the
     * toggle at once. Only Log_Rescue_Medications is set in the AccountSetting sent; its other
     * fields keep that class's defaults.
     */
    fun setRmsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            _isRmsEnabled.value = enabled
            // For example, true gives "Yes" and false gives "No".
            val rmStatus: String = if (enabled) "Yes" else "No"
            Prefs.putBoolean("rescueMedsEnabled",enabled)
            _isRmsEnabled.value = enabled
            accountUseCase.updateRmVnsSetting(AccountSetting(Log_Rescue_Medications = rmStatus))
        }
    }

    fun setLocationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            _isLocationEnable.value = enabled
            saveLocationStateToPreferences(enabled)
        }
    }

    /**
     * Same pattern as setRmsEnabled, but it sends the choice in the Log_VNS field instead.
     */
    fun setVnsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            val vnsStatus: String = if (enabled) "Yes" else "No"
            _isVnsEnable.value = enabled
            Prefs.putBoolean("vnsSwipesEnabled",enabled)
            accountUseCase.updateRmVnsSetting(AccountSetting(Log_VNS = vnsStatus))
        }
    }

    /**
     * Like location and verbose, this toggle is kept only in Prefs and never sent to the account
     * service.
     */
    fun setAutoSyncEnabled(enabled: Boolean) {
        viewModelScope.launch {
            _isAutoSyncEnable.value = enabled
            saveAutoSyncStateToPreferences(enabled)
        }
    }

    fun setVerboseEnabled(enabled: Boolean) {
        viewModelScope.launch {
            _isVerboseEnable.value = enabled
            saveVerboseStateToPreferences(enabled)
        }
    }

    private fun loadStateFromPreferences() {
        // Load saved preferences here
        _isRmsEnabled.value = Prefs.getBoolean("rescueMedsEnabled",false)
        _isVnsEnable.value = Prefs.getBoolean("vnsSwipesEnabled",false)
        _isLocationEnable.value = Prefs.getBoolean("locationEnabled",false)
        _isAutoSyncEnable.value = Prefs.getBoolean("autoSyncEnabled",false)
        // Verbose is stored as a string, so only an exact "enable" reads as true. A missing key
        // falls back to "disable" and gives false.
        _isVerboseEnable.value = Prefs.getString("is_verbose_enable", "disable") == "enable"
    }

    private fun saveLocationStateToPreferences(enabled: Boolean) {
        // Save the location state to preferences
        Prefs.putBoolean("locationEnabled",enabled)
    }

    private fun saveAutoSyncStateToPreferences(enabled: Boolean) {
        // Save the auto-sync state to preferences
        Prefs.putBoolean("autoSyncEnabled",enabled)
    }

    /**
     * Writes the same two strings that loadStateFromPreferences compares against: true maps to
     * "enable" and false to "disable".
     */
    private fun saveVerboseStateToPreferences(enabled: Boolean) {
        // Save the verbose state to preferences
        val st = if(enabled) "enable" else "disable"
        Prefs.putString("is_verbose_enable",st)
    }

    /**
     * The credentials are written to Prefs before getAccount runs, and the work happens on the
     * Default dispatcher. Each Toast switches to Main, and LiveData is updated with postValue
     * because it is set off the main thread.
     */
    fun getAccountSetting(userName:String, password: String){
        Log.d("getAccountSetting3", "skjkljlks")
        loader.postValue(true)
        viewModelScope.launch (Dispatchers.Default) {
            Log.d("getAccountSetting2", "skjkljlks")
            try {
                Prefs.putString("ACCT_USERNAME", userName)
                Prefs.putString("ACCT_PASSWORD", password)
                val resData = accountUseCase.getAccount()
                if (resData is Resource.Success) {
                    loader.postValue(false)
                    // A Success reply counts as a login only if accountSettings is present and
                    // non-empty. For example, an empty list blanks the credentials and shows
                    // "Login Failed", but nothing is posted to accountFailed.
                    if(resData.data?.accountSettings != null && !resData.data?.accountSettings?.isEmpty()!!) {
                        accountSetting.postValue(resData.data)
                        withContext(Dispatchers.Main) {
                            Toast.makeText(appContext,"Successfully Login", Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        Prefs.putString("ACCT_USERNAME", "")
                        Prefs.putString("ACCT_PASSWORD", "")
                        withContext(Dispatchers.Main) {
                            Toast.makeText(appContext,"Login Failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    loader.postValue(false)
                    // This clearing runs in a new viewModelScope coroutine on its default
                    // dispatcher, so it can finish after the Toast and the accountFailed post
                    // below.
                    viewModelScope.launch {
                        Prefs.putString("ACCT_USERNAME", "")
                        Prefs.putString("ACCT_PASSWORD", "")
                    }
                    withContext(Dispatchers.Main) {
                        Toast.makeText(appContext,"Login Failed", Toast.LENGTH_SHORT).show()
                    }
                    accountFailed.postValue(resData.message.toString())
                }
            } catch (e: java.lang.Exception) {
                Prefs.putString("ACCT_USERNAME", "")
                Prefs.putString("ACCT_PASSWORD", "")
                loader.postValue(false)
                accountFailed.postValue(e.message.toString())
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext,"Login Failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
