/*
 * Tests the video screen for an event whose mp4 lies in the public Movies folder: playing it,
 * sharing it, deleting it and uploading it to StubServer. eventWithLocalVideo creates ST.db by
 * launching the dashboard, writes the file, then inserts the Event row with raw SQL. Each test
 * therefore starts from a row flagged add whose videoPath is the local file path. Checks read
 * ExoPlayer's current media item, the started chooser intent, the file system and ST.db.
 */
package com.qualetra.qualetra

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ui.PlayerView
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.EventDetailsActivity
import com.qualetra.qualetra.ui.activity.VideoActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoJobTest {
    /**
     * The file is resolved once per test instance; it exists only after a screen has made Room
     * create the database.
     */
    private val db = ApplicationProvider.getApplicationContext<SeizureApplication>().getDatabasePath("ST.db")

    /** An event whose video file the camera left in the public Movies folder. */
    private fun eventWithLocalVideo(guid: String): File {
        StartApp.launch(DashboardActivity::class.java) // Room creates ST.db
        val video = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Seizure_Tracker_$guid.mp4")
        video.parentFile!!.mkdirs()
        // As on a device, the public Movies folder lies in external storage, the provider's external-path root.
        ShadowEnvironment.setExternalStorageDirectory(video.parentFile!!.parentFile!!.toPath())
        video.writeText("mp4 of $guid")
        // Flag 0 opens the database read-write. The row gets a fixed entry time, a literal
        // thumbnail value, actionType add and the file's absolute path.
        SQLiteDatabase.openDatabase(db.path, null, 0).use {
            it.execSQL("INSERT INTO Event (guid, dateTimeEntered, videoPath, videoThumbnail, actionType) VALUES (?, '2026-12-16 10:00:00', ?, 'thumb', 'add')",
                arrayOf(guid, video.path))
        }
        return video
    }

    @Test
    fun aLocalVideoIsSharedThroughTheProviderAndDeleted() {
        val video = eventWithLocalVideo("g1")
        val events = "com.qualetra.qualetra.repo.api.retrofit.events.model.Events"
        // The extras pass the event as JSON whose AWSLowResolutionVideoUrl is the local path, plus
        // videoPath and datetime.
        val screen = StartApp.launch(VideoActivity::class.java,
            "seizure_data:$events={\"GUID\":\"g1\",\"AWSLowResolutionVideoUrl\":\"${video.path}\"},videoPath=${video.path},datetime=2026-12-16 10:00:00")
        // The player is handed the local file.
        fun playerView(v: View): PlayerView? = v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
        // Finds the PlayerView in the view tree and returns its current media item's URI as text.
        // The test expects that text to equal the plain file path.
        fun played(player: Activity) = playerView(player.window.decorView)!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals(video.path, played(screen))
        // So is the player opened from the form of a new event (Quick Capture's Done hands it the video).
        val form = StartApp.launch(AddUpdateEventActivity::class.java, "data:$events={},videoPath=${video.path}")
        // Scrolls to the video-details row before tapping it. The player that row starts must get
        // the same path.
        Steps.scrollTo(form, form.getString(R.string.view_video_details))
        Ui.click(form, form.getString(R.string.view_video_details))
        assertEquals(video.path, played(Steps.started(shadowOf(form).nextStartedActivity)))

        // Share must start a chooser wrapping a video/mp4 intent. Its stream URI must use the
        // app's provider authority rather than a file path.
        Ui.click(screen, "ios_share")
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", share.type)
        assertEquals("com.qualetra.qualetra.provider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        // The file must be gone right after confirming. The Event update lands later, so the test
        // waits until videoPath and videoThumbnail are both empty, which concatenates to "|".
        Ui.click(screen, "Delete")
        Ui.click(screen, "Delete", 1) // the dialog's confirm button
        assertFalse(video.exists())
        Ui.waitUntil("the event's video fields cleared") {
            SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use {
                it.rawQuery("SELECT videoPath || '|' || videoThumbnail FROM Event WHERE guid='g1'", null).use { c -> c.moveToNext() && c.getString(0) == "|" }
            }
        }
    }

    @Test
    fun aLocalVideoIsUploadedAndTheEventGetsItsServerUrl() {
        // The server URL and account must be in place before the first screen launches.
        System.setProperty("qualetra.baseUrl", StubServer.url())
        StubServer.online()
        Prefs.putString("ACCT_USERNAME", StubServer.USER)
        Prefs.putString("ACCT_PASSWORD", StubServer.PASSWORD)
        val video = eventWithLocalVideo("up1")
        // The details screen is opened by guid; its video row appears only once the event has
        // loaded.
        val details = StartApp.launch(EventDetailsActivity::class.java, "guid=up1")
        Ui.waitUntil("the video row") { details.getString(R.string.view_video_details) in StartApp.screenTexts(details) }
        Ui.click(details, details.getString(R.string.view_video_details))
        val screen = Steps.started<VideoActivity>(shadowOf(details).nextStartedActivity)
        Ui.click(screen, screen.getString(R.string.upload_video))
        // Upload must store the file on StubServer under Video-api/files/ followed by the guid and
        // .mp4. It must also replace the row's videoPath with that full URL, and the uploaded body
        // must match the file's text.
        val url = StubServer.url() + "Video-api/files/up1.mp4"
        Ui.waitUntil("the server's URL on the event") { Steps.dbRows("SELECT videoPath FROM Event WHERE guid='up1'").single()["videoPath"] == url }
        assertEquals(video.readText(), StubServer.get("Video-api/files/up1.mp4"))
        assertTrue(screen.getString(R.string.synchronize) in Steps.shown(screen)) // the screen shows it synced
    }
}
