/*
 * Drives the event screens end to end under Robolectric, with taps and typing going through Ui and
 * Steps. Stored results are read back as rows of the Event table, each a map from column name to
 * value, and screen results are checked against the texts shown. Robolectric only records
 * activities started for a result, so subScreen takes the recorded intent, builds that screen and
 * feeds its result intent back to the form by hand. The last test skips the UI and checks month
 * grouping and the DAO's sync flags directly.
 */
package com.qualetra.qualetra

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.Steps.clickBeside
import com.qualetra.qualetra.Steps.dbRows
import com.qualetra.qualetra.Steps.pickDateTime
import com.qualetra.qualetra.Steps.scrollTo
import com.qualetra.qualetra.Steps.shown
import com.qualetra.qualetra.Steps.started
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.local.SeizureDatabase
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.EventDetailsActivity
import com.qualetra.qualetra.ui.activity.SyncTransparentActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.Utility
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone

/** The event form's fields, editing, bulk deletion and the location prompt; a tall screen keeps the form's rows laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class EventsEditJobTest {
    /**
     * The full class name of Events, which newForm puts into its launch argument.
     */
    private val events = Events::class.java.name
    /**
     * Each row is a map from column name to value, and the assertions compare those values with
     * strings.
     */
    private fun rows() = dbRows("SELECT * FROM Event")
    private fun newForm(): Activity = StartApp.launch(AddUpdateEventActivity::class.java, "data:$events={}")

    /** Opens a sub-screen from the form's row, lets [fill] work in it, saves it and hands its result back. */
    private fun subScreen(form: Activity, row: String, fill: (Activity) -> Unit) {
        scrollTo(form, row)
        Ui.click(form, row)
        // The request must be taken before the screen is built, because started needs its intent
        // and receiveResult finds the request code by that same intent.
        val request = shadowOf(form).nextStartedActivityForResult
        val screen = started<Activity>(request.intent)
        fill(screen)
        // The check icon is found by the content description iconName gives it, and the tap saves
        // the sub-screen and sets its result intent.
        Ui.click(screen, "baseline_check_24")
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        // Idling lets the form handle the result before the caller goes on.
        Ui.idle()
    }

    /** Picks the type and the events in its cluster in the type screen. */
    private fun pickType(form: Activity, type: String, cluster: String) = subScreen(form, form.getString(R.string.select_type)) {
        Ui.click(it, type)
        // The cluster row appears only once a type is picked, so the test waits for it before the
        // click.
        Ui.waitUntil("the cluster row") { it.getString(R.string.event_in_cluster) in shown(it) }
        Ui.click(it, it.getString(R.string.event_in_cluster))
        Ui.type(it, cluster)
        Ui.click(it, "Save")
    }

    /** Picks a value in the dialog of a form row (length, mood). */
    private fun pick(form: Activity, row: Int, value: String, index: Int = 0) {
        // index chooses among several matches of the row text, and the mood row is clicked with 1,
        // the second match.
        Ui.click(form, form.getString(row), index)
        Ui.click(form, value)
    }

    /** Types a note into the dialog a list row opens. */
    private fun note(screen: Activity, row: String, text: String) {
        Ui.click(screen, row)
        Ui.type(screen, text)
        Ui.click(screen, "Save")
    }

    private fun save(form: Activity) {
        Ui.click(form, "baseline_check_24")
        // Saving closes the form asynchronously, so the test waits for isFinishing instead of
        // asserting it at once.
        Ui.waitUntil("the form to close") { form.isFinishing }
    }

    @Test
    fun formFieldsFromTheSubScreensAreStoredAndShown() {
        val form = newForm()
        pickType(form, "Myoclonic Cluster", "4")
        pick(form, R.string.minutes, "17")
        pick(form, R.string.mood, "Good", 1)
        subScreen(form, form.getString(R.string.add_or_remove_trigger)) {
            clickBeside(it, "Emotional Stress")
            clickBeside(it, "Sick", checkbox = true)
            // The note typed for Sick is stored in triggersickdescript, as the row assertion below
            // expects.
            note(it, "Sick", "flu")
        }
        subScreen(form, form.getString(R.string.add_or_remove_description)) { list ->
            // The muscle location comes from the type screen the row's edit icon opens.
            clickBeside(list, "Muscle stiffness in")
            val request = shadowOf(list).nextStartedActivityForResult
            val locations = started<Activity>(request.intent)
            // The location picked here comes back as descriptmuscstiffvalue "left arm".
            Ui.click(locations, "left arm")
            Ui.click(locations, "baseline_check_24")
            shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(locations).resultIntent)
            clickBeside(list, "Muscle stiffness in", checkbox = true)
            clickBeside(list, "Other", checkbox = true)
            note(list, "Other", "stare")
        }
        subScreen(form, form.getString(R.string.add_or_remove_post_event_description)) {
            clickBeside(it, "Sleepy")
            clickBeside(it, "Other", checkbox = true)
            note(it, "Other", "tired")
        }
        // This text is typed without opening a row and lands in triggerNotes.
        Ui.type(form, "late night")
        save(form)
        Ui.waitUntil("the saved event") { rows().size == 1 }
        val row = rows().single()
        // Values are compared in the order of the column list, including the trailing space stored
        // in "Muscle stiffness in " and actionType "add" for a new event.
        assertEquals(listOf("Myoclonic Cluster", "4", "17", "Good", "Emotional Stress", "Sick", "flu", "late night",
            "Muscle stiffness in ", "left arm", "Other", "stare", "Sleepy", "Other", "tired", "add", "0"),
            listOf("seizureType", "MyoClusterCount", "length_min", "mood", "triggerstress", "triggersick", "triggersickdescript", "triggerNotes",
                "descriptmusstiff", "descriptmuscstiffvalue", "descriptother", "descriptothervalue", "postsleepy", "postother", "postothervalue", "actionType",
                "vnsNumTimesUsed").map { row[it] })

        val details = StartApp.launch(EventDetailsActivity::class.java, "guid=${row["guid"]}")
        Ui.waitUntil("the details") { "Myoclonic Cluster" in shown(details) }
        // Detail texts are matched exactly with their spaces, such as "Number of events in
        // cluster: 4 " and " 17 min 0 sec".
        assertTrue(shown(details).toString(), shown(details).containsAll(listOf("Number of events in cluster: 4 ", " 17 min 0 sec", "Good",
            "Emotional Stress", "Sick", "flu", "late night", "Muscle stiffness in", "left arm", "Other", "stare", "Sleepy", "tired")))
    }

    @Test
    fun eventIsEditedFromItsDetails() {
        val form = newForm()
        pickType(form, "Myoclonic Cluster", "4")
        save(form)
        Ui.waitUntil("the saved event") { rows().size == 1 }
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        Ui.waitUntil("the list") { "Myoclonic Cluster" in shown(dashboard) }
        Ui.click(dashboard, "Myoclonic Cluster")
        // Tapping the list entry starts the details screen, which is taken from the dashboard's
        // started activities.
        val details = started<Activity>(shadowOf(dashboard).nextStartedActivity)
        Ui.waitUntil("the details") { "Myoclonic Cluster" in shown(details) }
        // The edit icon opens the form with the event loaded; its type screen starts from the stored count.
        Ui.click(details, "edit")
        val edit = started<Activity>(shadowOf(details).nextStartedActivity)
        assertTrue(edit.getString(R.string.edit_event_details) in shown(edit))
        // The fill only checks that the stored count 4 is shown, then saves the type screen
        // unchanged.
        subScreen(edit, "Myoclonic Cluster") { assertTrue("4" in shown(it)) }
        pick(edit, R.string.mood, "Bad", 1)
        // With auto-sync on, the saved change is sent at once.
        Prefs.putBoolean("autoSyncEnabled", true)
        Ui.click(edit, "baseline_check_24")
        // Editing a saved event sets its actionType to "update".
        Ui.waitUntil("the update") { rows().single()["actionType"] == "update" }
        // (It starts after a short pause, so another screen may be started first.)
        Ui.waitUntil("the sync screen") {
            // generateSequence takes started intents until none are left, and any stops at the
            // first sync screen. Intents taken during a failed poll are gone, so later polls see
            // only newer ones.
            generateSequence { shadowOf(edit).nextStartedActivity }.any { it.component?.className == SyncTransparentActivity::class.java.name }
        }
        // The mood changed, while the cluster count kept its stored value.
        assertEquals(listOf("Bad", "4"), rows().single().let { listOf(it["mood"], it["MyoClusterCount"]) })
        val after = StartApp.launch(EventDetailsActivity::class.java, "guid=${rows().single()["guid"]}")
        Ui.waitUntil("the new mood") { shown(after).containsAll(listOf("Bad", "Number of events in cluster: 4 ")) }
    }

    @Test
    fun eventsAreDeletedTogetherFromTheList() {
        (1..3).forEach { day -> save(newForm().also { pickDateTime(it, 2026, 10, day, 9, 0) }) }
        Ui.waitUntil("three saved events") { rows().size == 3 }
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        Ui.click(dashboard, "delete")
        val bulk = started<Activity>(shadowOf(dashboard).nextStartedActivity)
        // The bulk list is polled until all three events are shown.
        Ui.waitUntil("the events") { shown(bulk).count { it.startsWith("November 0") } == 3 }
        // Nothing selected: the delete icon asks for a selection.
        Ui.click(bulk, "delete")
        assertEquals(bulk.getString(R.string.please_select_at_least_one_event), ShadowToast.getTextOfLatestToast())
        clickBeside(bulk, "November 01, 2026  09:00 AM")
        clickBeside(bulk, "November 02, 2026  09:00 AM")
        Ui.click(bulk, "delete")
        // The first delete tap opens a confirmation, and this tap on the delete text confirms it.
        Ui.click(bulk, bulk.getString(R.string.delete))
        Ui.waitUntil("the bulk deletion") { bulk.isFinishing }
        // Soft delete: the rows stay, marked for the next sync, and leave the list.
        assertEquals(listOf("delete", "delete", "add"), rows().sortedBy { it["createdAt"] }.map { it["actionType"] })
        val after = StartApp.launch(DashboardActivity::class.java)
        // Only November 03 remains, the one event that was not selected.
        Ui.waitUntil("the list without them") { shown(after).filter { it.startsWith("November 0") } == listOf("November 03, 2026  09:00 AM") }
    }

    @Test
    fun locationIsAskedOnceAndTheAnswerStored() {
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        // The prompt is requested after a delay, so the test polls for it.
        Ui.waitUntil("the location prompt") { shadowOf(dashboard).lastRequestedPermission != null }
        val asked = shadowOf(dashboard).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The preference reads true once the prompt has been made.
        assertTrue(Prefs.getBoolean("locationEnabled"))
        // Denied: not asked again, neither on this screen nor when the app opens again.
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // (The prompt's one-second delay runs on the real clock.)
        repeat(40) { Thread.sleep(50); Ui.idle() }
        // assertSame shows that no new request replaced the denied one.
        assertSame(asked, shadowOf(dashboard).lastRequestedPermission)
        val again = StartApp.launch(DashboardActivity::class.java)
        repeat(40) { Thread.sleep(50); Ui.idle() }
        assertNull(shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun eventsGroupByTheirShownMonthAndCarrySyncFlags() = runBlocking {
        val zone = TimeZone.getDefault()
        // setDefault changes the time zone for the whole JVM, so the old zone is kept and restored
        // in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            // Dated as the form writes them: the picked local time and its GMT copy.
            val dt = DateTimeConvertUtil()
            fun event(date: String, time: String) = Events(date_Time = dt.formatYyyyMMddHHmmss(date, time), dateTimeEntered = dt.formatYyyyMMddHHmmssGMT(date, time))
            // For example, October 31, 2026 11:30 PM in New York (UTC-4 that day) has a GMT copy
            // on November 1 at 03:30, yet it is grouped under "October, 2026" by its local
            // date_Time.
            val grouped = Utility().sortEventMonth(listOf(event("October 31, 2026", "11:30 PM"), event("November 3, 2026", "01:05 AM"), event("October 2, 2026", "09:00 AM")))
            // A late evening stays in the month its row shows, not the GMT one.
            assertEquals(mapOf("October, 2026" to listOf("2026-10-02 09:00:00", "2026-10-31 23:30:00"), "November, 2026" to listOf("2026-11-03 01:05:00")),
                grouped.mapValues { (_, list) -> list.map { it.date_Time }.sortedBy { it } })
        } finally {
            TimeZone.setDefault(zone)
        }

        // An in-memory database leaves ST.db untouched, and main-thread queries are allowed
        // because the DAO is called straight from the test thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SeizureDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.eventDeo()
        // Starting flags are "add" for a and b, "none" with remote 1 for c, and no actionType for
        // d, which reads as null below.
        dao.insertAll(listOf(Events(GUID = "a", actionType = "add"), Events(GUID = "b", actionType = "add"), Events(GUID = "c", actionType = "none", remote = 1), Events(GUID = "d")))
        dao.updateToDelete("a")
        dao.updateToUpdate("b")
        dao.updateToDelete("c")
        // Marked rows leave the list (an unmarked one stays) and wait for the next sync.
        assertEquals(listOf("b", "d"), dao.getAllEventsNotDeleted().map { it.GUID })
        assertEquals(listOf("a", "c"), dao.getAllDeleted().map { it.GUID })
        // updateToDelete took a out of the added rows, so b alone is returned.
        assertEquals(listOf("b"), dao.getAllAddedAndEdited().map { it.GUID })
        dao.updateAddEditToNone()
        // updateAddEditToNone reset only b, while the deleted a and c keep "delete" and d stays
        // null.
        assertEquals(listOf("delete", "none", "delete", null), dao.getAllEvents().map { it.actionType })
        // An update matches on the GUID only.
        assertEquals(0, dao.update(Events(GUID = "x", actionType = "update")))
        db.close()
    }
}
