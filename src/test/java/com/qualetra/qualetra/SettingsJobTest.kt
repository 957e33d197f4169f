/*
 * Robolectric tests that the More tab's enable prompts and the settings screen store the user's
 * choices in Prefs and send them to StubServer. Both tests depend on account() running first: it
 * points the app at the stub's URL, marks the device online and saves the account's credentials.
 * Each test launches the dashboard with StartApp.launch and opens the More tab with tab(). It then
 * drives the screens with the Ui and Steps helpers and checks Prefs, the intents the screens start
 * and the settings the server reports.
 */
package com.qualetra.qualetra

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.Steps.clickBeside
import com.qualetra.qualetra.Steps.shown
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.DefaultRescueMedsActivity
import com.qualetra.qualetra.ui.activity.LoginActivity
import com.qualetra.qualetra.ui.activity.SetVNSTimeAlertActivity
import com.qualetra.qualetra.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab's enable prompts and the settings screen, with an account on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest : TabsSteps() {
    @Before
    fun account() {
        // Set before any activity launches. StubServer.url() starts the server process only on its
        // first call; after that it returns the URL saved in the test.stub.url property.
        System.setProperty("qualetra.baseUrl", StubServer.url())
        StubServer.online()
        // These are the same USER and PASSWORD the stub process was started with.
        Prefs.putString("ACCT_USERNAME", StubServer.USER)
        Prefs.putString("ACCT_PASSWORD", StubServer.PASSWORD)
    }

    @Test
    fun enablingRescueMedsAndVnsInMoreSendsTheSetting() {
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        // Each pair is a More-tab entry and the settings key that the server should then report as
        // "Yes". The More tab is selected again on every round before its entry is clicked.
        for ((entry, key) in listOf(R.string.rescue_meds to "Log_Rescue_Medications", R.string.vns_usage to "Log_VNS")) {
            tab(dashboard, R.string.more)
            Ui.click(dashboard, dashboard.getString(entry))
            Ui.click(dashboard, dashboard.getString(R.string.yes))
            // The setting reaches the server after the click, so the test polls the server's
            // settings JSON until the pair appears.
            Ui.waitUntil("$key on the server") { "\"$key\":\"Yes\"" in StubServer.get("Resources/Accounts/Settings.php/JSON/8tf40sH/") }
        }
        assertTrue(Prefs.getBoolean("rescueMedsEnabled") && Prefs.getBoolean("vnsSwipesEnabled"))
    }

    @Test
    fun settingsShowTheirItemsAndStoreTheChoices() {
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        tab(dashboard, R.string.more)
        Ui.click(dashboard, dashboard.getString(R.string.setting))
        // Under Robolectric the click only records the intent; started() builds the settings
        // activity from that intent.
        val screen = Steps.started<Activity>(shadowOf(dashboard).nextStartedActivity)
        val items = listOf(R.string.user_name, R.string.logout, R.string.enable_rescue_medication, R.string.set_default, R.string.enable_vns_swipe,
            R.string.set_time_alert, R.string.month_to_sync, R.string.location_service, R.string.auto_sync_on_save, R.string.enable_verbose_login,
            R.string.goto_seizure_tracker, R.string.app_version).map { screen.getString(it) }
        // The username row shows StubServer.USER, and the months row shows the stored choice, 6.
        assertTrue(shown(screen).containsAll(items + StubServer.USER + "6  ${screen.getString(R.string.month)}"))

        // Returns the next intent the screen started, without launching it.
        fun opened(label: String): Intent { Ui.click(screen, label); return shadowOf(screen).nextStartedActivity }
        // items[3] is set_default, items[5] is set_time_alert and items[10] is
        // goto_seizure_tracker.
        assertEquals(DefaultRescueMedsActivity::class.java.name, opened(items[3]).component?.className)
        assertEquals(SetVNSTimeAlertActivity::class.java.name, opened(items[5]).component?.className)
        // The intents are compared through toUri(0) because Intent has no value equality.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example-app.example")).toUri(0), opened(items[10]).toUri(0))
        // Location: off until the permission is granted; the row opens the app's system settings.
        val location = opened(screen.getString(R.string.disabled))
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.qualetra.qualetra"), listOf(location.action, location.dataString))
        shadowOf(ApplicationProvider.getApplicationContext<SeizureApplication>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The grant is checked on a newly launched SettingActivity, not on the screen that is
        // already open.
        assertTrue(screen.getString(R.string.enabled) in shown(StartApp.launch(SettingActivity::class.java)))

        Ui.click(screen, items[6])
        // The months dialog marks the stored choice: 6 of 1, 3, 6 and 12.
        assertEquals(listOf(false, false, true, false), Steps.nodes(screen).mapNotNull { it.config.getOrNull(SemanticsProperties.Selected) })
        // Taps the smallest clickable control on the 12-month line, which moves the stored choice
        // from 6 to 12.
        clickBeside(screen, "12 ${screen.getString(R.string.month)}")
        // Steps.flip toggles the first switch after each title: items[8] is auto-sync on save, and
        // items[9] is verbose login.
        Steps.flip(screen, items[8])
        Steps.flip(screen, items[9])
        assertEquals(listOf("12", "enable"), listOf(Prefs.getString("pref_months_to_sync"), Prefs.getString("is_verbose_enable")))
        assertTrue(Prefs.getBoolean("autoSyncEnabled"))

        // Logout forgets the account and opens the login screen.
        assertEquals(LoginActivity::class.java.name, opened(items[1]).component?.className)
        assertEquals(listOf("", ""), listOf(Prefs.getString("ACCT_USERNAME"), Prefs.getString("ACCT_PASSWORD")))
    }
}
