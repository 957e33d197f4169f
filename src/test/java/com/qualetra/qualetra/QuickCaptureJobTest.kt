package com.qualetra.qualetra

import android.Manifest
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.service.RingtonePlayingService
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.screens.quick_capture.QuickCaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // the screen the stand-in camera records on (StartApp)
class QuickCaptureJobTest {
    private val app = ApplicationProvider.getApplicationContext<SeizureApplication>()

    private fun query(sql: String): List<List<String?>> =
        SQLiteDatabase.openDatabase(app.getDatabasePath("ST.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
        }

    /** The screen's clickable nodes that pass [where], in screen order. */
    private fun clickables(activity: Activity, where: (SemanticsNode) -> Boolean): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { if (n.config.getOrNull(SemanticsActions.OnClick) != null && where(n)) out += n; n.children.forEach { walk(it) } }
        fun views(v: View) { if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode); if (v is ViewGroup) (0 until v.childCount).forEach { views(v.getChildAt(it)) } }
        views(activity.window.decorView)
        return out
    }

    private fun tap(node: SemanticsNode) { node.config[SemanticsActions.OnClick].action!!.invoke(); Ui.idle() }

    @Test
    fun tapsAreSavedTheAlertRingsAndDoneOpensTheEventForm() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Prefs.putBoolean("rescueMedsEnabled", true)
        Prefs.putBoolean("vnsSwipesEnabled", true)
        Prefs.putString("rm_medication", "Diazepam"); Prefs.putString("rm_dose", "5"); Prefs.putString("rm_units", "mg")
        // The RM alert is due in the current minute since the last tap, the VNS alert only in the next one.
        Prefs.putInt("rm_timer_value1", 0); Prefs.putInt("vns_timer_value1", 1)
        val capture = StartApp.launch(DashboardActivity::class.java)
        Ui.click(capture, capture.getString(R.string.quick_capture))
        // The RM and VNS buttons are the two clickable images without a description before the record button.
        val (rm, vns) = clickables(capture) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }.takeLast(3)
        tap(rm)
        tap(vns)
        Ui.waitUntil("the saved taps") { runCatching { query("SELECT guid FROM RescueMed").size + query("SELECT guid FROM VNSSwipe").size == 2 }.getOrDefault(false) }
        assertEquals(listOf(listOf("Diazepam", "5", "mg", "add")), query("SELECT medication, dose, units, actionType FROM RescueMed"))

        Ui.waitUntil("the RM alert") { shadowOf(app).peekNextStartedService() != null }
        val alerts = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(setOf(RingtonePlayingService::class.java.name to true), alerts.map { it.component?.className to it.getBooleanExtra("isRMS", false) }.toSet())

        // Record, stop and switch on the host's stand-in camera, through the app's own code.
        fun preview(v: View): PreviewView? = v as? PreviewView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { preview(it) }
        val camera = preview(capture.window.decorView)!!.controller!!
        val timer = { StartApp.screenTexts(capture).first { it.matches(Regex("\\d+:\\d\\d")) } }
        val started = timer()
        Ui.click(capture, capture.getString(R.string.timer_started_tap_to_start_recording_video))
        Ui.waitUntil("the recording and its timer") { camera.isRecording && timer() != started }
        tap(clickables(capture) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }.last())
        assertEquals(false, camera.isRecording)
        // The stand-in sends no frames: the recording ends in an error Finalize, which the app's listener takes.
        val active = CameraController::class.java.getDeclaredField("mActiveRecording").apply { isAccessible = true }
        Ui.waitUntil("the recording's Finalize") { active.get(camera) == null }
        Ui.click(capture, capture.getString(R.string.switch_camera))
        assertEquals(CameraSelector.LENS_FACING_FRONT, camera.cameraSelector.lensFacing)

        // The session's taps reach its event across pause and play.
        Ui.click(capture, "baseline_pause_circle_24"); Ui.click(capture, "baseline_play_circle_24")
        Ui.click(capture, "Done")
        val form = shadowOf(capture).nextStartedActivity
        assertEquals(AddUpdateEventActivity::class.java.name, form.component?.className)
        val event = form.getSerializableExtra("data") as Events
        assertEquals(listOf(query("SELECT guid FROM RescueMed")[0][0], query("SELECT guid FROM VNSSwipe")[0][0], "0", "0"),
            listOf(event.rmsGUIDs, event.vnsGUIDs, event.length_hr, event.length_min))
    }

    @Test
    fun withoutPermissionsItAsksTwiceThenPointsToSettingsAndPauseHoldsTheTimer() {
        // Opening the screen asks the system for the camera and the microphone, two times at most.
        val screens = (1..3).map { StartApp.launch(QuickCaptureActivity::class.java, "guid=g1") }
        assertEquals(listOf(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), null),
            listOf(shadowOf(screens[1]).lastRequestedPermission?.requestedPermissions?.toList(), shadowOf(screens[2]).lastRequestedPermission))
        val capture = screens[2]
        // Recording then asks again and offers the app's settings.
        Ui.click(capture, capture.getString(R.string.timer_started_tap_to_start_recording_video))
        Ui.click(capture, capture.getString(R.string.yes))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(capture).nextStartedActivity.action)
        // Without a flash unit (the stand-in camera has none) the torch says so.
        tap(clickables(capture) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }.first())
        assertEquals("Flashlight not available", ShadowToast.getTextOfLatestToast())

        // The session timer runs until paused, and holds while paused.
        val timer = { StartApp.screenTexts(capture).single { it.matches(Regex("\\d+:\\d\\d")) } }
        Ui.waitUntil("the timer to run") { timer() != "00:00" && timer() != "0:00" }
        Ui.click(capture, "baseline_pause_circle_24")
        val held = timer()
        repeat(10) { Ui.idle() }
        assertEquals(held, timer())
        Ui.click(capture, "baseline_play_circle_24")
        Ui.waitUntil("the timer to run again") { timer() != held }
    }
}
