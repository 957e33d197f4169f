/*
 * Draws a login screen and starts the login flow from it. LoginComposable wraps LoginScreen in the
 * app theme and a top bar whose back button runs the caller's action. LoginScreen fills its two
 * fields from stored preferences and, on a valid press, writes them back. It then runs, in order
 * on a background coroutine, fetchRMSList, addLastRMSDefault and getAccountSetting. A clickable
 * text below opens a web page for creating an account.
 */
package com.qualetra.qualetra.ui.screens.login

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.screens.sync.SyncViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen frame: a full-size background column holding the titled top bar, then the login form with
 * 15 dp padding; the back button in the header calls action.
 */
@Composable
fun LoginComposable(viewModel: LoginViewModel, syncViewModel: SyncViewModel, coroutine: CoroutineScope, action : ( ) -> Unit) {
    STrackerTheme{
        Column(Modifier.background(Colors.BACKGROUND).fillMaxSize() ) {
            TopAppBarComposable(HeaderModel(stringResource(R.string.login), true, backButtonClick = action))
            Column(Modifier.padding(15.dp)) {
                LoginScreen(viewModel, syncViewModel, coroutine)
            }
        }
    }
}

/**
 * Holds the form state locally and hands all network and account work to the two view models
 * through the given coroutine scope.
 */
@Composable
fun LoginScreen(viewModel: LoginViewModel, syncViewModel: SyncViewModel, coroutine: CoroutineScope) {
    val context = LocalContext.current
    // remember keeps these states across recompositions, so the stored values are read only on
    // first composition and later typing is not overwritten.
    val name = remember { mutableStateOf(Prefs.getString("ACCT_USERNAME")) }
    val password = remember { mutableStateOf(Prefs.getString("ACCT_PASSWORD")) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Username field; white container colors in every state keep it readable on the screen
        // background.
        TextField(
            value = name.value,
            onValueChange = { name.value = it },
            placeholder = {
                Text(text = stringResource(R.string.user_name)) },
            colors = TextFieldDefaults.colors(focusedTextColor = Color.Black,
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White, disabledContainerColor = Color.White
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The transformation only masks what is drawn; password.value still holds the plain text
        // that gets stored and sent.
        TextField(
            modifier= Modifier.background(Color.White),
            value = password.value,
            onValueChange = { password.value = it },
            placeholder = {
                Text(text = stringResource(R.string.password)) },
            colors = TextFieldDefaults.colors(focusedTextColor = Color.Black,focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White, disabledContainerColor = Color.White),
            visualTransformation = PasswordVisualTransformation()

        )

        Spacer(modifier = Modifier.height(20.dp))
        // Resolved here because stringResource is composable and cannot be called inside the
        // non-composable onClick lambda.
        val toastError = stringResource(R.string.user_name_or_password_is_empty)
        Button(
            onClick = {
                // Store the credentials, then sync the RMS list and load the account settings
                if(name.value.isNotEmpty() && password.value.isNotEmpty()){
                    // Saved before the coroutine starts, so the preferences keep these values
                    // whatever the later calls do.
                    Prefs.putString("ACCT_USERNAME", name.value)
                    Prefs.putString("ACCT_PASSWORD", password.value)
                    // The three calls run one after another in one coroutine, so getAccountSetting
                    // starts only after both sync calls return; it reads the field states at that
                    // point, not at click time.
                    coroutine.launch(Dispatchers.IO){
                        syncViewModel.fetchRMSList()
                        syncViewModel.addLastRMSDefault()
                        viewModel.getAccountSetting(name.value, password.value)
                    }
                } else {
                    // Shown when either field is empty; nothing is stored and no work is launched.
                    Toast.makeText(context, toastError, Toast.LENGTH_SHORT).show()
                }

            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Colors.RED
            ),
        ) {
            Text(stringResource(id = R.string.login))
        }
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.no_account_yet_create_one),
            modifier = Modifier.clickable {
                // ACTION_VIEW with a web URI lets the system choose the app that opens the page.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.app-site.example/index.php")
                context.startActivity(intent)
            },
            color = Colors.GREYTEXT
        )
    }
}
