/*
 * Drives the com.mivifen screens and content providers on ST.db through their views, menus and
 * drawer, plus a full login and sync round trip against a stub server process. The private helpers
 * collect every view in the activity's windows and find one by its text or content description.
 * tap clicks the found view, sending list rows through their AdapterView; type fills EditTexts by
 * hint; nav and menu pick drawer and toolbar items without animation. The @Before reset clears the
 * database helper's static instance so each test opens its own fresh ST.db. Tests check results
 * through preferences, providers, data sources, started intents and the texts on screen.
 */
package com.qualetra.qualetra

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.widget.CheckBox
import android.widget.NumberPicker
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.mivifen.qualetra_android.database.QualeTraSQLiteHelper
import org.junit.Before
import java.util.Calendar
import com.mivifen.qualetra_android.GraphActivity
import com.mivifen.qualetra_android.RMSettingsActivity
import com.mivifen.qualetra_android.VideoDetailsActivity
import com.mivifen.qualetra_android.api.STEventQueue
import com.mivifen.qualetra_android.database.EventDataSource
import com.mivifen.qualetra_android.database.RescueMedDataSource
import com.mivifen.qualetra_android.database.RescueMedProvider
import com.mivifen.qualetra_android.database.EventProvider
import com.mivifen.qualetra_android.database.VNSDataSource
import com.mivifen.qualetra_android.models.Account
import com.mivifen.qualetra_android.models.VNSSwipe
import com.mivifen.qualetra_android.ui.EventActivity
import com.mivifen.qualetra_android.ui.EventDeletionActivity
import com.mivifen.qualetra_android.ui.RescueMedDeletionActivity
import com.mivifen.qualetra_android.ui.EventFormActivity
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.Base64
import android.content.ContentValues
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.navigation.NavigationView
import org.robolectric.shadows.ShadowDialog
import com.mivifen.qualetra_android.EventListFragment
import com.mivifen.qualetra_android.LoginFragment
import com.mivifen.qualetra_android.RescueMedListFragment
import com.mivifen.qualetra_android.SyncFragment
import com.mivifen.qualetra_android.VNSListFragment
import com.mivifen.qualetra_android.database.VNSProvider
import com.mivifen.qualetra_android.ui.RescueActivity
import com.mivifen.qualetra_android.ui.RescueMedFormActivity
import com.mivifen.qualetra_android.ui.VNSDetailActivity
import com.mivifen.qualetra_android.ui.VNSFormActivity
import com.mivifen.qualetra_android.ui.activity.MainActivity
import com.mivifen.qualetra_android.ui.web.WebViewActivity
import com.qualetra.qualetra.ui.activity.SettingActivity
import com.qualetra.qualetra.ui.screens.quick_capture.QuickCaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.mivifen.qualetra_android.R as LR

/** The older version's jobs (L1-L10), through its own screens and providers. */
@RunWith(RobolectricTestRunner::class)
class LegacyJobsTest {
    /**
     * This is a getter, so each use reads the application of the test that is running now.
     */
    private val context get() = ApplicationProvider.getApplicationContext<SeizureApplication>()

    /**
     * The walk is depth first with parents before children, across every window Ui.windows returns
     * for the activity.
     */
    private fun views(activity: Activity): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) { out += v; if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        Ui.windows(activity).forEach { walk(it) }
        return out
    }

    /**
     * Of all shown views whose text or content description equals the label, the last one in walk
     * order wins. The error lists the screen's texts to show what was there instead.
     */
    private fun find(activity: Activity, label: String): View =
        views(activity).lastOrNull { it.isShown && ((it as? TextView)?.text?.toString() == label || it.contentDescription?.toString() == label) }
            ?: throw AssertionError("no '$label' in ${StartApp.screenTexts(activity)}")

    /** Taps the view showing this text (or content description): a list row through its list. */
    private fun tap(activity: Activity, label: String, long: Boolean = false) {
        var child = find(activity, label)
        var parent = child.parent
        // The climb goes from the matched view up to the first ancestor with a click listener, or
        // to the child sitting directly in an AdapterView. For example, a TextView inside a list
        // row climbs to the row itself, which is the view getPositionForView needs.
        while (parent is View && parent !is AdapterView<*> && !child.hasOnClickListeners()) { child = parent; parent = child.parent }
        if (parent is AdapterView<*>) {
            val pos = parent.getPositionForView(child)
            // A long press calls the list's item long-click listener directly with the row's
            // position and id; a short tap goes through performItemClick.
            if (long) (parent as AbsListView).onItemLongClickListener.onItemLongClick(parent, child, pos, parent.getItemIdAtPosition(pos))
            else parent.performItemClick(child, pos, parent.getItemIdAtPosition(pos))
        } else child.performClick()
        // Work posted by the click runs before the caller reads the screen.
        Ui.idle()
    }

    /**
     * This uses the first EditText whose hint matches; first throws if there is none.
     */
    private fun type(activity: Activity, hint: String, text: String) {
        (views(activity).first { it is EditText && it.hint?.toString() == hint } as EditText).setText(text)
    }

    /**
     * This gives the class of the fragment now in flContent; the !! fails the test if the
     * container is empty.
     */
    private fun shown(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(LR.id.flContent)!!::class.java

    /** Opens the drawer and picks an item (its slide animations need drawn frames, so they are skipped). */
    private fun nav(activity: Activity, item: String) {
        val drawer = activity.findViewById<DrawerLayout>(LR.id.drawer_layout)!!
        // The false argument opens the drawer without animation, so the item is reachable at once.
        drawer.openDrawer(GravityCompat.START, false)
        Ui.idle()
        tap(activity, item)
        drawer.closeDrawer(GravityCompat.START, false)
        Ui.idle()
    }

    /** The old helper keeps one ST.db connection per process; each test has a new app and files. */
    @Before
    fun newDatabase() {
        // Reflection sets the static field to null, so the next use builds a new helper against
        // the current test's database file.
        QualeTraSQLiteHelper::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Picks an item of the toolbar's menu, as a tap on it (or on it in the overflow) does. */
    private fun menu(activity: Activity, title: String) {
        val menu = activity.findViewById<Toolbar>(LR.id.toolbar)!!.menu as MenuBuilder
        // performItemAction runs the item as a tap would; first throws if no item has that title.
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }, 0)
        Ui.idle()
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * This takes the next started intent off Robolectric's queue, so each call sees the following
     * start.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun drawerOpensEachListAndScreen() {
        val main = StartApp.launch(MainActivity::class.java)
        tap(main, main.getString(LR.string.no)) // the one-time location question
        assertEquals(EventListFragment::class.java, shown(main))
        for ((item, fragment) in listOf("Rescue meds" to RescueMedListFragment::class.java, "VNS" to VNSListFragment::class.java)) {
            nav(main, item)
            tap(main, main.getString(android.R.string.yes)) // turns the feature on
            assertEquals(fragment, shown(main))
        }
        nav(main, "Sync")
        assertEquals(SyncFragment::class.java, shown(main))
        nav(main, "Graphs (sign in)")
        assertEquals(LoginFragment::class.java, shown(main))
        nav(main, "Events")
        assertEquals(EventListFragment::class.java, shown(main))
        nav(main, "Settings")
        // Settings and Help start activities instead of swapping fragments, so they are checked
        // through the started intents.
        assertEquals(SettingActivity::class.java.name, next(main))
        nav(main, "Help")
        assertEquals(WebViewActivity::class.java.name, next(main))
        tap(main, "Record")
        assertEquals(QuickCaptureActivity::class.java.name, next(main))
    }

    @Test
    fun vnsSwipeIsEnteredListedShownAndDeleted() {
        val form = StartApp.launch(VNSFormActivity::class.java)
        type(form, "Notes", "magnet at lunch")
        menu(form, "Done")
        // With the preference set, the VNS drawer item opens the list directly instead of asking
        // to turn the feature on.
        prefs().edit().putBoolean("vnsSwipesEnabled", true).commit()
        val main = StartApp.launch(MainActivity::class.java)
        nav(main, "VNS")
        // The one row whose text holds four digits and a colon is the saved swipe's date and time;
        // single fails on zero rows or more than one.
        val row = StartApp.screenTexts(main).single { it.contains(Regex("\\d{4}")) && it.contains(":") }
        tap(main, row)
        // The detail screen is built from the _id extra that the row tap put on its intent; a
        // missing extra gives -1.
        val detail = StartApp.launch(VNSDetailActivity::class.java, "_id:Int=" + shadowOf(main).nextStartedActivity.getIntExtra("_id", -1))
        assert("magnet at lunch" in StartApp.screenTexts(detail))
        // A long press and then "yes" deletes the row from the list.
        tap(main, row, long = true)
        tap(main, main.getString(android.R.string.yes))
        Ui.waitUntil("the row to go") { row !in StartApp.screenTexts(main) }
    }

    @Test
    fun rescueDoseIsEnteredListedShownAndDeleted() {
        // Each tap pair opens a chooser and picks a value. "0.0" opens the dose entry, whose last
        // EditText takes 2.5 before Save, and "Done" stores the dose.
        fun enterDose() {
            val form = StartApp.launch(RescueMedFormActivity::class.java)
            tap(form, "Other"); tap(form, "Diastat")
            tap(form, "mL"); tap(form, "mg")
            tap(form, "0.0"); (views(form).last { it is EditText } as EditText).setText("2.5"); tap(form, "Save")
            menu(form, "Done")
        }
        enterDose()
        prefs().edit().putBoolean("rescueMedsEnabled", true).commit()
        val main = StartApp.launch(MainActivity::class.java)
        nav(main, "Rescue meds")
        // The row is found by its ending, because its start shows the entry time.
        val row = StartApp.screenTexts(main).single { it.endsWith("Diastat 2.5 mg") }
        tap(main, row)
        val detail = StartApp.launch(RescueActivity::class.java, "_id:Int=" + shadowOf(main).nextStartedActivity.getIntExtra("_id", -1))
        assert(StartApp.screenTexts(detail).contains("Diastat"))
        tap(main, row, long = true)
        tap(main, main.getString(android.R.string.yes))
        Ui.waitUntil("the row to go") { row !in StartApp.screenTexts(main) }
        // a second dose goes through the bulk deletion screen
        enterDose()
        // its row shows the time it was entered, a minute later than the first one's at times
        Ui.waitUntil("the second dose") { StartApp.screenTexts(main).any { it.endsWith("Diastat 2.5 mg") } }
        menu(main, "Delete")
        // The deletion screen is built from the intent the list's Delete item started.
        val deletion = Robolectric.buildActivity(RescueMedDeletionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Ui.waitUntil("the deletion list") { views(deletion).any { it is CheckBox } }
        // Only the second dose is left, so exactly one checkbox is expected.
        views(deletion).filterIsInstance<CheckBox>().single().performClick()
        menu(deletion, "Delete")
        tap(deletion, deletion.getString(android.R.string.yes))
        Ui.waitUntil("the list without it") { StartApp.screenTexts(main).none { it.endsWith("Diastat 2.5 mg") } }
    }

    @Test
    fun providersInsertQueryUpdateAndDeleteRowsOfStDb() {
        val resolver = context.contentResolver
        // insert returns the new row's item URI, which the update, query and delete below all
        // address.
        val uri = resolver.insert(VNSProvider.CONTENT_URI, ContentValues().apply { put("guid", "g1"); put("notes", "a") })!!
        resolver.update(uri, ContentValues().apply { put("notes", "b") }, null, null)
        resolver.query(uri, arrayOf("guid", "notes"), null, null, null)!!.use { c ->
            c.moveToFirst()
            assertEquals("g1" to "b", c.getString(0) to c.getString(1))
        }
        // delete returns the number of rows removed: one for the item URI.
        assertEquals(1, resolver.delete(uri, null, null))
        // A query with no selection on the whole table finds no rows left.
        resolver.query(VNSProvider.CONTENT_URI, null, null, null, null)!!.use { assertEquals(0, it.count) }
    }

    @Test
    fun eventIsEnteredListedShownAndBulkDeleted() {
        val main = StartApp.launch(MainActivity::class.java)
        tap(main, main.getString(LR.string.no))
        menu(main, "Add")
        val add = shadowOf(main).nextStartedActivity
        assertEquals(EventFormActivity::class.java.name, add.component!!.className)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main) // the form is in front
        val form = Robolectric.buildActivity(EventFormActivity::class.java, add).setup().get()
        tap(form, "Unknown"); tap(form, "Atonic") // the type, from the type table
        type(form, "Length in seconds", "65")
        type(form, "Trigger notes", "after a late night")
        shadowOf(form).clickMenuItem(LR.id.contact_menu_done)
        // The list screen comes back to the front after the form closes, and the new row is then
        // checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        // The 65 seconds entered show in the list as "1 minutes, 5 seconds" and on the detail
        // screen as "1 mins 5 secs".
        Ui.waitUntil("the new row") { "1 minutes, 5 seconds" in StartApp.screenTexts(main) }
        assert("Atonic" in StartApp.screenTexts(main) && prefs().getInt("LAST_EVENT_TYPE", 0) == 2)
        // The Sync item's action view holds the counter of unsent entries, here the one new event.
        val counter = main.findViewById<NavigationView>(LR.id.nav_view)!!.menu.findItem(LR.id.nav_sync).actionView!!
        assertEquals("1", counter.findViewById<TextView>(LR.id.menu_counter_text)!!.text.toString()) // the drawer's Sync counter
        tap(main, "1 minutes, 5 seconds")
        val detail = Robolectric.buildActivity(EventActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assert(StartApp.screenTexts(detail).any { it.contains("1 mins 5 secs") })
        menu(main, "Delete")
        val deletion = Robolectric.buildActivity(EventDeletionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Ui.idle()
        assert("1 minutes, 5 seconds" in StartApp.screenTexts(deletion))
        views(deletion).filterIsInstance<CheckBox>().single().performClick()
        menu(deletion, "Delete")
        tap(deletion, deletion.getString(android.R.string.yes))
        Ui.waitUntil("the list without it") { "1 minutes, 5 seconds" !in StartApp.screenTexts(main) }
    }

    @Test
    fun videoDetailsPlayTheVideoAndDeleteIt() {
        // A 4x4 PNG is enough to fill the thumbnail extra the screen decodes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(context, VideoDetailsActivity::class.java).putExtra("thumbnail", png.toByteArray())
            .putExtra("Date", "Dec 16, 2026").putExtra("Duration", "65").putExtra("video path", "/sdcard/seizure.mp4")
        val video = Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup().get()
        tap(video, "Play")
        val play = shadowOf(video).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "file:///sdcard/seizure.mp4", play.action to play.dataString)
        menu(video, "Delete video")
        tap(video, "Yes")
        // Deleting the video reports back through the result intent's "deleted" extra.
        assert(shadowOf(video).resultIntent.getBooleanExtra("deleted", false))
    }

    @Test
    fun videoIsUploadedAndTheEventGetsTheServersUrl() {
        // The system property points the app's API base at the stub server.
        System.setProperty("qualetra.baseUrl", StubServer.url())
        prefs().edit().putString("ACCT_USERNAME", StubServer.USER).putString("ACCT_PASSWORD", StubServer.PASSWORD).commit()
        val file = File(context.filesDir, "seizure.mp4").apply { writeText("legacy mp4") }
        val id = context.contentResolver.insert(EventProvider.CONTENT_URI,
            ContentValues().apply { put("guid", "lv1"); put("videoPath", file.path); put("timeStamp", 1700000000); put("dateTimeEntered", 1700000000) })!!.lastPathSegment!!.toInt()
        val intent = Intent(context, VideoDetailsActivity::class.java).putExtra("thumbnail", ByteArray(0)).putExtra("event_id", id)
        val video = Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup().get()
        tap(video, "Sync")
        tap(video, "Ok") // the data-use warning off Wi-Fi
        // The expected URL is the stub's base plus the uploaded file's path, named after the
        // event's guid.
        val url = StubServer.url() + "Video-api/files/lv1.mp4"
        Ui.waitUntil("the server's URL on the event") { EventDataSource.get(context, id).videoPath == url }
        assertEquals("legacy mp4", StubServer.get("Video-api/files/lv1.mp4"))
    }

    @Test
    fun graphReloadsForTheChosenMonth() {
        val graph = StartApp.launch(GraphActivity::class.java, "fragmentType:Int=0")
        val web = views(graph).filterIsInstance<android.webkit.WebView>().single()
        // Calendar.MONTH counts from 0, so one is added and the result is padded to two digits;
        // the third month gives "03".
        val month = "%02d".format(Calendar.getInstance().get(Calendar.MONTH) + 1)
        assert(shadowOf(web).lastLoadedUrl.contains("/resources/Graphs/3MN.php?SMU=1&STMU=0&TOD=N&M=$month&Y="))
        menu(graph, "Month, Year")
        // Index 0 of the first picker is January, so the reloaded URL must carry M=01.
        views(graph).filterIsInstance<NumberPicker>().first().value = 0 // January
        tap(graph, graph.getString(android.R.string.ok))
        assert("&M=01" in shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun rescueMedAlertTimeIsPickedAndStored() {
        Robolectric.buildActivity(MainActivity::class.java).setup() // a first start sets the defaults, here with no default ringtone
        val settings = StartApp.launch(RMSettingsActivity::class.java)
        assert(StartApp.screenTexts(settings).containsAll(listOf("Other", "mL", "0.00")))
        tap(settings, "Alert time")
        tap(settings, "Save")
        // This records whatever the picker stored, so the restart below can be checked against it.
        val picked = prefs().getLong("rm_timer_value", 0)
        assert(prefs().getBoolean("AccountSettingsUpdated", false))
        StartApp.launch(MainActivity::class.java)
        assertEquals(picked, prefs().getLong("rm_timer_value", 0)) // a restart keeps it
    }

    @Test
    fun loginAndSyncChainMatchTheServer() {
        // Opening a socket on port 0 gets a free port and closes it at once, so the stub process
        // can bind it.
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("java", "stubs/server/ApiStub.java", "$port", "demo", "pw").redirectErrorStream(true).start()
        try {
            // Blocking on the first line waits until the stub is ready to accept requests.
            server.inputStream.bufferedReader().readLine() // "listening"
            System.setProperty("qualetra.baseUrl", "http://127.0.0.1:$port/V5/")
            val form = StartApp.launch(VNSFormActivity::class.java)
            type(form, "Notes", "synced swipe")
            menu(form, "Done")
            // an event from the older version's form, its type, date and time chosen
            val eventForm = StartApp.launch(EventFormActivity::class.java, "isNewEvent:Boolean=true")
            tap(eventForm, "Unknown"); tap(eventForm, "Absence")
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) }
            // The date and time controls are taken by position, as the second and third children
            // of the form's root layout.
            val (date, time) = (eventForm.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).let { it.getChildAt(1) to it.getChildAt(2) }
            date.performClick(); (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Ui.idle()
            time.performClick(); (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(9, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Ui.idle()
            type(eventForm, "Trigger notes", "up late")
            shadowOf(eventForm).clickMenuItem(LR.id.contact_menu_done)
            val event = EventDataSource.getLastEvent(context)
            // The first 16 characters of Date.toString are the weekday, month, day, hour and
            // minute ("EEE MMM dd HH:mm"), so seconds and time zone are ignored.
            assertEquals(day.apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30) }.time.toString().take(16), event.timeStamp.toString().take(16))
            // a dose with notes, linked to that event
            val doseForm = StartApp.launch(RescueMedFormActivity::class.java)
            type(doseForm, "Notes", "half a dose")
            // "None" opens the event link choice, and the event is then picked by its timestamp in
            // the app's date_format.
            tap(doseForm, "None"); tap(doseForm, android.text.format.DateFormat.format(doseForm.getString(LR.string.date_format), event.timeStamp).toString())
            menu(doseForm, "Done")
            // The first row of the rescue-med table is read into a RescueMed, giving the dose's
            // guid and administration time.
            val dose = context.contentResolver.query(RescueMedProvider.CONTENT_URI, RescueMedDataSource.COLUMNS_RESCUEMEDS, null, null, null)!!.use { it.moveToFirst(); com.mivifen.qualetra_android.models.RescueMed(it) }
            // a local video: a sync tapped while signed out queues nothing for upload
            val video = context.contentResolver.insert(EventProvider.CONTENT_URI, ContentValues().apply { put("videoPath", File(context.filesDir, "v.mp4").path); put("timeStamp", 1700000000); put("dateTimeEntered", 1700000000) })!!
            val main = StartApp.launch(MainActivity::class.java)
            tap(main, main.getString(LR.string.no))
            nav(main, "Sync")
            tap(main, "Sync")
            tap(main, "Okay") // the sign-in message
            assert(STEventQueue.getStreamInstance().isEmpty)
            // The video row is removed so that it plays no part in the signed-in sync below.
            context.contentResolver.delete(video, "_id = ?", arrayOf(video.lastPathSegment))
            nav(main, "VNS")
            tap(main, main.getString(android.R.string.yes)) // turned on in the drawer, kept by the sync
            nav(main, "Graphs (sign in)")
            assert("Time of day" !in StartApp.screenTexts(main)) // no graph buttons while signed out
            type(main, "Username", "demo"); type(main, "Password", "pw")
            tap(main, "Login")
            Ui.waitUntil("the login") { Account.forContext(context).isLoggedIn }
            nav(main, "Sync")
            tap(main, "Sync")
            // The sync chain is expected to write sync_date, so its presence marks the end of the
            // chain.
            Ui.waitUntil("the end of the sync chain") { prefs().contains("sync_date") }
            // This fetches one of the stub's VNS lists with the same credentials the app signs in
            // with, in a Basic Authorization header, and returns the response body as text.
            fun onServer(list: String) = (URL("http://127.0.0.1:$port/V5/Resources/VNSMagnetUsage/$list.php/JSON/k/").openConnection() as HttpURLConnection)
                .apply { setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("demo:pw".toByteArray())) }.inputStream.reader().readText()
            assert("synced swipe" in onServer("MSAdmin") && prefs().getBoolean("vnsSwipesEnabled", false))
            // the event and the dose came back whole
            val back = EventDataSource.getByGuid(context, event.guid)
            // After the sync the event is marked remote and keeps its type, time and trigger
            // notes.
            assertEquals(listOf(true, event.seizureType, event.timeStamp, "up late"), listOf(back.remote, back.seizureType, back.timeStamp, back.triggerNotes))
            val doseBack = RescueMedDataSource.getByGuid(context, dose.guid)
            assertEquals(listOf("half a dose", event.guid, dose.dateTimeAdministered), listOf(doseBack.notes, doseBack.eventId, doseBack.dateTimeAdministered))
            assert("half a dose" in StartApp.screenTexts(StartApp.launch(RescueActivity::class.java, "_id:Int=${doseBack.id}")))
            // the VNS download replaced the local table with the server's copy
            val guid = context.contentResolver.query(VNSProvider.CONTENT_URI, VNSDataSource.COLUMNS_VNS, null, null, null)!!.use {
                it.moveToFirst()
                val swipe = VNSSwipe(it)
                assertEquals("synced swipe" to true, swipe.notes to swipe.remote)
                swipe.guid
            }
            // a synced swipe deleted here reaches the server's deleted list at the next sync (a DELETE with a body)
            nav(main, "VNS")
            tap(main, StartApp.screenTexts(main).single { it.contains(Regex("\\d{4}")) && it.contains(":") }, long = true)
            tap(main, main.getString(android.R.string.yes))
            nav(main, "Sync")
            tap(main, "Sync")
            Ui.waitUntil("the deletion on the server") { guid in onServer("DeletedMSAdmin") }
            assert(guid !in onServer("MSAdmin"))
        } finally {
            // The stub process is stopped and the base-URL property cleared even when an assertion
            // fails, so later tests talk to neither.
            server.destroy()
            System.clearProperty("qualetra.baseUrl")
        }
    }
}
