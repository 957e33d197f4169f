/*
 * Hosts the settings composable with an activity-scoped SettingViewModel and two callbacks: one
 * starts LoginActivity on top of this activity, which stays in the back stack, and the other
 * finishes this activity.
 */
package com.qualetra.qualetra.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel
import com.qualetra.qualetra.ui.screens.more.details.SettingsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity() {

    private val settingViewModel by viewModels<SettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            STrackerTheme {
                // Login is started without a result request, so nothing here reacts when it
                // closes.
                SettingsScreen(
                    settingViewModel,
                    { startActivity(Intent(this, LoginActivity::class.java)) },
                    { finish() }
                )
            }
        }
    }
}
