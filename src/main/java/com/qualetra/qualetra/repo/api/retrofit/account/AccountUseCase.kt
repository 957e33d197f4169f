/*
 * Syncs account settings between the server and Prefs in both directions. getAccount writes the
 * timer values and the "rescueMedsEnabled" and "vnsSwipesEnabled" flags, and updateRmVnsSetting
 * reads those same keys back into a setting, turning "Yes"/"No" into booleans and back again. The
 * medication list is fetched only after the account call succeeds, and its result never changes
 * what getAccount returns.
 */
package com.qualetra.qualetra.repo.api.retrofit.account

import android.util.Log
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountResponse
import com.qualetra.qualetra.repo.api.retrofit.account.model.AccountSetting
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AccountUseCase @Inject constructor(private val accountRepository: AccountRepository) {

    suspend fun getAccount():Resource<AccountResponse> {
        // The work runs on the IO dispatcher in a new scope and is awaited at once, so the caller
        // suspends until every Prefs write is done.
        return CoroutineScope(Dispatchers.IO).async {

            val accountResponseResource = accountRepository.getAccount()

            if (accountResponseResource is Resource.Success && accountResponseResource.data !=null) {

                // If this request fails, the stored medication set is left untouched.
                val medicationlist=accountRepository.getMedication()

                if(medicationlist is Resource.Success){
                    medicationlist.data?.Medications?.let {
                        Prefs.putStringSet("medication_list", it.toHashSet())
                    }

                }

                // Only the first entry is applied, and any later entries are ignored.
                val accountSettings = accountResponseResource.data.accountSettings

                // Check if the list is not empty
                if (accountSettings.isNotEmpty()) {
                    Log.d("ManCity1",accountSettings.toString())
                    // Safely access the first element
                    val rescueMedicationsAlertTime = accountSettings[0].Rescue_Medications_Alert_Time
                    val vnsAlertTime = accountSettings[0].VNS_Alert_Time
                    // toString turns a missing flag into "null", which then reads as disabled
                    // below: a Log_VNS of "Yes" gives vnsSwipesEnabled true, and null gives false.
                    val logRescueMedications = accountSettings[0].Log_Rescue_Medications.toString()
                    val logVns = accountSettings[0].Log_VNS.toString()

                    // Apply the first settings entry to the preferences
                    if (rescueMedicationsAlertTime != null) {
                        // toInt expects a whole-number string such as "10". A null time leaves the
                        // stored timer unchanged.
                        Prefs.putInt("rm_timer_value1",rescueMedicationsAlertTime.toInt())
                    }
                    if (vnsAlertTime != null) {
                        Prefs.putInt("vns_timer_value1",vnsAlertTime.toInt())
                    }
                    Prefs.putBoolean("vnsSwipesEnabled", logVns == "Yes")
                    Prefs.putBoolean("rescueMedsEnabled", logRescueMedications == "Yes")
                    Prefs.putString("log_rms",logRescueMedications)
                    Prefs.putString("log_vns",logVns)

                } else {
                    Log.d("ManCity","AccountSettings list is empty or null")
                }
            } else {
                Log.d("ManCity","Failed to get account data or account data is null")
            }
            // The account resource is returned as it was received, whether or not the Prefs writes
            // ran.
            accountResponseResource
        }.await()
    }

     suspend fun updateRmVnsSetting(accountSetting: AccountSetting? = null): Resource<String> {
         // The arguments are positional, in the order rescue flag, VNS flag, rescue time, VNS
         // time. The value 5 is passed as each timer's fallback.
         val updatedAccountSettings=listOf(accountSetting ?: AccountSetting(
             if(Prefs.getBoolean("rescueMedsEnabled")) "Yes" else "No",
             if(Prefs.getBoolean("vnsSwipesEnabled")) "Yes" else "No",
             Prefs.getInt("rm_timer_value1", 5).toString(),
             Prefs.getInt("vns_timer_value1", 5).toString()))
        val response=AccountResponse(updatedAccountSettings)
        val responseData=accountRepository.updateRmVnsSettings(accountResponse = response)
        // Cleared only once the server took the settings, so a failed PUT is sent again next sync.
        if (responseData is Resource.Success) Prefs.putBoolean("is_rms_vns_setting_update",false)
        Log.d("uploadEditedAccoutSetting"," response data = ${responseData.data} ")
        return responseData
    }

}
