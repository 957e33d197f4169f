/*
 * A Robolectric start-up check that launches the dashboard through StartApp and reads the texts on
 * screen. It asserts that the five tab labels are shown, that Prefs can write and read back a
 * value, and that the "ST.db" file exists.
 */
package com.qualetra.qualetra

import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.ui.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsOnTheDashboardWithItsFiveTabsAndTheDatabaseOpen() {
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        val texts = StartApp.screenTexts(dashboard)
        // The labels are resolved through the activity, so the check follows the current locale's
        // strings.
        val tabs = listOf(R.string.events, R.string.sync, R.string.quick_capture, R.string.graphs, R.string.more)
            .map { dashboard.getString(it) }
        // containsAll ignores order and extra texts, and the failure message lists everything
        // shown.
        assertTrue("tabs in $texts", texts.containsAll(tabs))
        // Prefs was built by SeizureApplication, and the DI graph's Room database was opened.
        Prefs.putString("ACCT_USERNAME", "jane")
        assertEquals("jane", Prefs.getString("ACCT_USERNAME"))
        val app = ApplicationProvider.getApplicationContext<SeizureApplication>()
        assertTrue(app.getDatabasePath("ST.db").exists())
    }
}
