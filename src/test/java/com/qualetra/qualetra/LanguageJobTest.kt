/*
 * Checks that changing the system language restarts the dashboard, and that an event entered in
 * Spanish is stored in English. Each pass through the loop changes the language, cycles the
 * current dashboard through pause and resume, and expects it to start a fresh DashboardActivity
 * with FLAG_ACTIVITY_CLEAR_TOP. The rebuilt screen must then show its title, tab labels and help
 * page in that language. The local choose function runs each picker screen and hands its result
 * back to the form. The finally block resets the locale and qualifiers, which the whole JVM
 * shares.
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
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.LoginActivity
import com.qualetra.qualetra.ui.activity.SettingActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Locale

/** The restart on a change of the system language, and the screens in it; a tall screen keeps the event form's rows laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class LanguageJobTest : TabsSteps() {
    /** The system changes the default locale and the resources' configuration together. */
    private fun systemLanguage(tag: String) {
        Locale.setDefault(Locale(tag))
        // The leading "+" adds the language to the current qualifiers instead of replacing them,
        // so the h2400dp height from @Config stays in force.
        RuntimeEnvironment.setQualifiers("+$tag")
    }

    @Test
    fun aChangeOfTheSystemLanguageRebuildsTheScreensInIt() {
        // This is a var because each pass replaces it with the rebuilt dashboard, so the next
        // language change acts on the screen now in front.
        var controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // This is saved before any change so that finally can restore it for later tests.
        val english = Locale.getDefault()
        try {
            // The Events screen's title, then the tabs.
            for ((language, texts) in listOf("es" to listOf("Eventos", "Eventos", "Sincronizar", "Captura rápida", "Gráficos", "Más"),
                    "hi" to listOf("घटनाएँ", "घटनाएँ", "सिंक", "त्वरित कैप्चर", "ग्राफ़", "अधिक"))) {
                systemLanguage(language)
                // The restart is expected from this pause and resume cycle; without it,
                // nextStartedActivity finds no restart intent to check.
                controller.pause().resume()
                val restart = shadowOf(controller.get()).nextStartedActivity
                assertEquals(DashboardActivity::class.java.name, restart.component?.className)
                // ANDing the flags with FLAG_ACTIVITY_CLEAR_TOP gives a nonzero value only when
                // that flag is set on the restart intent.
                assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
                // The rebuilt dashboard shows its screens and help page in the new language.
                controller = Robolectric.buildActivity(DashboardActivity::class.java, restart).setup()
                val rebuilt = controller.get()
                Ui.idle()
                // The filter keeps screen order and duplicates, so "Eventos" must appear exactly
                // twice (title, then tab) and every label must appear in the listed order.
                assertEquals(texts, StartApp.screenTexts(rebuilt).filter { it in texts })
                assertEquals(asset("help/aboutST_$language.html"), helpPage(rebuilt))
            }

            // An event entered through the form in Spanish is stored with the English type, mood and description.
            systemLanguage("es")
            val form = StartApp.launch(AddUpdateEventActivity::class.java, "data:${Events::class.java.name}={}")
            // This opens the picker from the given row, taps the item beside the given text and
            // confirms. It then passes the picker's result intent to the form with receiveResult,
            // because the two separately built activities are not linked.
            fun choose(row: Int, item: String) {
                Steps.scrollTo(form, form.getString(row))
                Ui.click(form, form.getString(row))
                val request = shadowOf(form).nextStartedActivityForResult
                val screen = Steps.started<Activity>(request.intent)
                Steps.clickBeside(screen, item)
                Ui.click(screen, "baseline_check_24")
                shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
                Ui.idle()
            }
            choose(R.string.select_type, "Tónico-clónica")
            choose(R.string.add_or_remove_description, "Tuvo un aura")
            Ui.click(form, form.getString(R.string.mood), 1)
            Ui.click(form, "Bueno")
            Ui.click(form, "baseline_check_24")
            // The row can appear after the click returns, so the check waits for it.
            Ui.waitUntil("the saved event") { Steps.dbRows("SELECT * FROM Event").isNotEmpty() }
            // The values come back in the selected column order: type, mood, then descriptions.
            assertEquals(listOf("Tonic Clonic", "Good", "Had an aura"),
                Steps.dbRows("SELECT seizureType, mood, descriptions FROM Event").single().values.toList())
        } finally {
            // The locale and the qualifiers are restored together, mirroring how systemLanguage
            // sets them.
            Locale.setDefault(english)
            RuntimeEnvironment.setQualifiers("+en")
        }
    }
}
