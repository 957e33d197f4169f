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

/** The restart on a change of the system language. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest : TabsSteps() {
    @Test
    fun aChangeOfTheSystemLanguageRebuildsTheScreensInIt() {
        val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val english = Locale.getDefault()
        try {
            Locale.setDefault(Locale("es"))
            controller.pause().resume()
            val restart = shadowOf(controller.get()).nextStartedActivity
            assertEquals(DashboardActivity::class.java.name, restart.component?.className)
            assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
            // The rebuilt dashboard shows its help page in Spanish.
            val rebuilt = Robolectric.buildActivity(DashboardActivity::class.java, restart).setup().get()
            Ui.idle()
            assertEquals(asset("help/aboutST_es.html"), helpPage(rebuilt))
        } finally {
            Locale.setDefault(english)
        }
    }
}
