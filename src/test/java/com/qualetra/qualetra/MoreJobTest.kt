/*
 * Checks that each entry of the More tab opens its page. The two record lists show their empty
 * messages, the help page matches its bundled HTML asset, Settings starts SettingActivity, and the
 * two policy entries load their pages in a WebView.
 */
package com.qualetra.qualetra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.LoginActivity
import com.qualetra.qualetra.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Locale

/** The More tab. */
@RunWith(RobolectricTestRunner::class)
class MoreJobTest : TabsSteps() {
    @Test
    fun moreListOpensEachOfItsPages() {
        // Both switches are set first, so the list entries open their lists directly instead of
        // asking to be enabled.
        Prefs.putBoolean("rescueMedsEnabled", true)
        Prefs.putBoolean("vnsSwipesEnabled", true)
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        // Goes back to the More tab before every tap, so each entry is reached from the same list.
        fun open(entry: Int) {
            tab(dashboard, R.string.more)
            Ui.click(dashboard, dashboard.getString(entry))
        }
        open(R.string.rescue_meds)
        Ui.waitUntil("the rescue meds list") { dashboard.getString(R.string.there_are_no_rescue_medication) in StartApp.screenTexts(dashboard) }
        open(R.string.vns_usage)
        Ui.waitUntil("the VNS list") { dashboard.getString(R.string.there_Are_no_vns_swipe_to_Show) in StartApp.screenTexts(dashboard) }
        // The help page's content must equal the asset file byte for byte as text.
        assertEquals(asset("help/aboutST_.html"), helpPage(dashboard))
        open(R.string.setting)
        // Settings is a separate activity, so the check is on the started intent's class, not on
        // the screen.
        assertEquals(listOf(SettingActivity::class.java.name), started(dashboard))
        for ((entry, page) in listOf(R.string.privacy_policy to "privacy-policy", R.string.terms_of_service to "terms-of-service")) {
            open(entry)
            val url = "https://www.example-app.example/$page?lang=en"
            // The WebView may not exist until the page is shown, hence ?.let. The check waits for
            // the exact URL, language parameter included.
            Ui.waitUntil(url) { webView(dashboard)?.let { shadowOf(it).lastLoadedUrl } == url }
        }
    }
}
