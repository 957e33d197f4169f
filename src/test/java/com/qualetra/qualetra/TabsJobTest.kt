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
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector
import java.util.Calendar
import java.util.Locale

/** The steps the tab tests share; each test class runs in a JVM of its own (see the pom). */
abstract class TabsSteps {
    /** The WebView the screen shows now (the newest one in the view tree). */
    protected fun webView(activity: Activity): WebView? {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    protected fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()

    /** Taps a bottom-bar tab: the last node with its name (a screen's header may carry it too). */
    protected fun tab(activity: Activity, name: Int) = activity.getString(name).let { n ->
        Ui.click(activity, n, StartApp.screenTexts(activity).count { it == n || it == "[$n]" } - 1)
    }

    protected fun helpPage(dashboard: Activity): String {
        tab(dashboard, R.string.more)
        Ui.click(dashboard, dashboard.getString(R.string.help))
        Ui.waitUntil("the help page") { webView(dashboard)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        val page = shadowOf(webView(dashboard)!!).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/help/", page.baseUrl)
        return page.data
    }

    /** An asset as the help screen reads it, its lines joined. */
    protected fun asset(name: String) = ApplicationProvider.getApplicationContext<Context>().assets.open(name).bufferedReader().readLines().joinToString("")
}

/** The Graphs tab. */
@RunWith(RobolectricTestRunner::class)
class TabsJobTest : TabsSteps() {
    @Test
    fun graphsNeedTheAccountThenLoadTheChosenMonthsGraphWithIt() {
        val noAccount = StartApp.launch(DashboardActivity::class.java)
        tab(noAccount, R.string.graphs)
        assertTrue(LoginActivity::class.java.name in started(noAccount))

        Prefs.putString("ACCT_USERNAME", "jane")
        Prefs.putString("ACCT_PASSWORD", "secret")
        // Back from a login made there (the login screen covered the tab), the tab shows the graphs.
        reflector(ActivityReflector::class.java, noAccount).apply { performPause(); Ui.idle(); performResume(true, "resume()") }
        assertTrue(noAccount.getString(R.string.seizure_and_medication) in Steps.shown(noAccount))
        // The page's loading spinner is an infinite animation, which Robolectric's clock would step without end.
        Settings.Global.putFloat(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        tab(dashboard, R.string.graphs)
        Ui.click(dashboard, dashboard.getString(R.string.select_month_and_year))
        Ui.click(dashboard, "<")
        Ui.click(dashboard, "Mar")
        Ui.click(dashboard, "OK")
        val year = Calendar.getInstance().get(Calendar.YEAR) - 1
        assertTrue("March,$year" in StartApp.screenTexts(dashboard))
        val graphs = listOf(R.string.seizure_and_medication to "SMU=1&STMU=0&TOD=N", R.string.seizure_type_and_medication to "SMU=0&STMU=2&TOD=N",
            R.string.seizure_time_of_day to "SMU=0&STMU=0&TOD=Y&")
        for ((name, query) in graphs) {
            Ui.click(dashboard, dashboard.getString(name))
            val url = "https://api.charts.example/resources/Graphs/3MN.php?$query&M=03&Y=$year"
            Ui.waitUntil("the graph $url") { webView(dashboard)?.let { shadowOf(it).lastLoadedUrl } == url }
        }
        // The page's HTTP auth challenge is answered with the stored account.
        var answer: List<String>? = null
        val web = webView(dashboard)!!
        shadowOf(web).webViewClient.onReceivedHttpAuthRequest(web, object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answer = listOf(username, password) }
        }, "api.charts.example", "Graphs")
        assertEquals(listOf("jane", "secret"), answer)
        // A tab tapped again, then another: back leads to the Events list, not through each tap.
        tab(dashboard, R.string.graphs); tab(dashboard, R.string.more)
        dashboard.onBackPressedDispatcher.onBackPressed()
        assertTrue("[add]" in Steps.shown(dashboard))
    }
}
