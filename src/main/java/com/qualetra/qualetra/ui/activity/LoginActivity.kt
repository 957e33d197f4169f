/*
 * Shows the login composable and closes itself in one of two ways: through the composable's close
 * callback, or when accountSetting emits a value, which also shows a success toast. An
 * accountFailed value only shows a failure toast. Both view models come from viewModels, so they
 * are scoped to this activity, and the same instances reach the composable and the observers
 * below.
 */
package com.qualetra.qualetra.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.rememberCoroutineScope
import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.screens.login.LoginComposable
import com.qualetra.qualetra.ui.screens.login.LoginViewModel
import com.qualetra.qualetra.ui.screens.sync.SyncViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    private val loginViewModel by viewModels<LoginViewModel>()
    private val syncViewModel by viewModels<SyncViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            STrackerTheme {
                // The trailing lambda lets the composable close the activity without any login
                // result.
                LoginComposable(loginViewModel, syncViewModel, rememberCoroutineScope()) {
                    finish()
                }
            }
        }
        // Account settings arrive only after a successful login; a failure keeps the screen open.
        loginViewModel.accountSetting.observe(this) {
            Toast.makeText(this, getString(R.string.successfully_login), Toast.LENGTH_SHORT).show()
            finish()
        }
        loginViewModel.accountFailed.observe(this) {
            Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
