/*
 * Covers VNS swipes from entry to deletion. Swipes are typed into AddEditVnsSwipe, listed by month
 * under the More tab and opened in details. They are edited, attached to a new event from its
 * form, and deleted one at a time or in bulk. The alert time and tone settings are covered too.
 * The UI tests drive screens through Ui and read the VNSSwipe table through dbRows. The last two
 * tests use the comparators and the DAO directly, the DAO on an in-memory database. Deletion is
 * soft throughout: a row only gets actionType delete and leaves the list.
 */
package com.qualetra.qualetra

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.Steps.addEvent
import com.qualetra.qualetra.Steps.attachEvent
import com.qualetra.qualetra.Steps.dbRows
import com.qualetra.qualetra.Steps.pickDateTime
import com.qualetra.qualetra.Steps.scrollTo
import com.qualetra.qualetra.Steps.shown
import com.qualetra.qualetra.Steps.started
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.repo.local.SeizureDatabase
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.SetVNSTimeAlertActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import com.qualetra.qualetra.ui.screens.more.vns_swipes.AddEditVnsSwipe
import com.qualetra.qualetra.ui.screens.more.vns_swipes.DeleteVnsSwipesActivity
import com.qualetra.qualetra.ui.screens.more.vns_swipes.FormatMmmmYyyyyDescendingComparator
import com.qualetra.qualetra.ui.screens.more.vns_swipes.FormatMonthDayYearDescendingComparator
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.util.Utility
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class VnsSwipesJobTest {
    private val vns = VNSSwipes::class.java.name
    private val events = Events::class.java.name
    /**
     * Every column of every VNSSwipe row as text, keyed by column name.
     */
    private fun rows() = dbRows("SELECT * FROM VNSSwipe")
    /**
     * Formats a row's stored time the way the list labels it, so a row can be found and tapped on
     * screen by that text.
     */
    private fun dated(row: Map<String, String?>) = Utility().formatMonthDayYearTime(row["dateTimeAdministered"])!!

    /** Enters one swipe through the form, with its notes. */
    private fun addSwipe(notes: String, form: Activity = StartApp.launch(AddEditVnsSwipe::class.java, "data:$vns={}"), before: (Activity) -> Unit = {}): Activity {
        // before runs first, so a date pick or an event attachment happens before the notes go
        // into the first text field.
        before(form)
        Ui.type(form, notes)
        Ui.click(form, "baseline_check_24")
        Ui.waitUntil("the form to close") { form.isFinishing }
        return form
    }

    /**
     * Each call launches a new dashboard and taps More, then the VNS usage entry. If
     * vnsSwipesEnabled is not set, that tap asks for it instead of opening the list.
     */
    private fun openList(): DashboardActivity {
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        Ui.click(dashboard, dashboard.getString(R.string.more))
        Ui.click(dashboard, dashboard.getString(R.string.vns_usage))
        return dashboard
    }

    /**
     * Waits for the row's label, taps it, then waits for the details title on the same dashboard.
     */
    private fun openDetails(dashboard: Activity, row: String) {
        Ui.waitUntil("the list") { row in shown(dashboard) }
        Ui.click(dashboard, row)
        Ui.waitUntil("the details") { dashboard.getString(R.string.vns_swipe_details) in shown(dashboard) }
    }

    @Test
    fun swipesAreListedByMonthNewestFirstAndShownInDetails() {
        addSwipe("felt dizzy")
        // pickDateTime's month is zero-based, so 10 places this swipe in November, the month
        // header the list checks below.
        addSwipe("before sleep") { pickDateTime(it, 2026, 10, 3, 1, 5) }
        Ui.waitUntil("two saved swipes") { rows().size == 2 }
        val dashboard = openList()
        // Not enabled yet: the entry asks first, then opens the list.
        Ui.click(dashboard, dashboard.getString(R.string.yes))
        Ui.waitUntil("the setting") { Prefs.getBoolean("vnsSwipesEnabled") }
        Ui.click(dashboard, dashboard.getString(R.string.vns_usage))
        // Relies on rows coming back in insertion order: first the swipe saved now, then the dated
        // one.
        val (now, november) = rows().map { dated(it) }
        Ui.waitUntil("the list") { shown(dashboard).containsAll(listOf(now, november)) }
        val texts = StartApp.screenTexts(dashboard)
        // (The pinned header of the top month comes last on the screen's list of texts.)
        assertTrue(SimpleDateFormat("MMMM yyyy").format(Date()) in texts)
        // The indices in screenTexts must rise: the current swipe, then the November header, then
        // the November swipe.
        val order = listOf(now, "November 2026", november).map { texts.indexOf(it) }
        assertEquals(order.sorted(), order)
        // A row opens the details of its swipe, passed along the route as JSON.
        openDetails(dashboard, november)
        Ui.waitUntil("its notes") { "before sleep" in shown(dashboard) }
    }

    @Test
    fun swipeIsAddedAndEditedAloneAndFromTheEventForm() {
        // With the flag already set, openList goes straight to the list.
        Prefs.putBoolean("vnsSwipesEnabled", true)
        val dashboard = openList()
        Ui.click(dashboard, "add")
        // The list's add icon starts the form; the test runs that started intent itself.
        val form = addSwipe("first", started(shadowOf(dashboard).nextStartedActivity))
        Ui.waitUntil("the saved swipe") { rows().size == 1 }
        val swipe = rows().single()
        // A swipe saved alone has an empty eventId. The form's result carries its GUID and
        // inputType VMS.
        assertEquals(listOf("first", "add", ""), listOf(swipe["notes"], swipe["actionType"], swipe["eventId"]))
        assertEquals(listOf(swipe["guid"], "VMS"), shadowOf(form).resultIntent.let { listOf(it.getStringExtra("GUID"), it.getStringExtra("inputType")) })

        // Edit: the details' edit icon opens the same form on the stored swipe, where the notes are cleared.
        val list = openList()
        openDetails(list, dated(swipe))
        Ui.waitUntil("its notes") { "first" in shown(list) }
        // The edit icon opens the form on the stored swipe. Saving it with empty notes must change
        // actionType to update.
        Ui.click(list, "edit")
        addSwipe("", started(shadowOf(list).nextStartedActivity))
        Ui.waitUntil("the edited swipe") { rows().single()["actionType"] == "update" }
        assertEquals("", rows().single()["notes"])

        // From the event form the swipe belongs to the new event, and the event lists its GUID.
        val eventForm = StartApp.launch(AddUpdateEventActivity::class.java, "data:$events={}")
        val entry = eventForm.getString(R.string.add_vns_swipe)
        scrollTo(eventForm, entry)
        Ui.click(eventForm, entry)
        // Peeks without consuming the request, so the same intent can receive a result twice.
        val request = shadowOf(eventForm).peekNextStartedActivityForResult()
        val vnsForm = addSwipe("during the event", started(request.intent))
        val attached = { rows().single { it["notes"] == "during the event" } }
        Ui.waitUntil("the saved swipe") { rows().any { it["notes"] == "during the event" } }
        shadowOf(eventForm).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(vnsForm).resultIntent)
        Ui.waitUntil("the swipe on the event form") { dated(attached()) in shown(eventForm) }
        // Editing the attached swipe returns its GUID again: the event still lists it once.
        shadowOf(eventForm).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(vnsForm).resultIntent)
        Ui.idle()
        Ui.click(eventForm, "baseline_check_24")
        Ui.waitUntil("the saved event") { dbRows("SELECT guid FROM Event").size == 1 }
        val event = dbRows("SELECT guid, vnsSwipes FROM Event").single()
        // The link goes both ways: the swipe's eventId is the event's guid, and the event's
        // vnsSwipes is exactly the swipe's guid.
        assertEquals(event["guid"], attached()["eventId"])
        assertEquals(attached()["guid"], event["vnsSwipes"])
    }

    @Test
    fun swipesAreSoftDeletedOneAtATimeAndInBulk() {
        // addEvent returns the event's guid. The second swipe, n == 1, is attached to that event
        // during entry.
        val eventGuid = addEvent()
        repeat(5) { n -> addSwipe("swipe $n") { if (n == 1) attachEvent(it) } }
        Ui.waitUntil("five saved swipes") { rows().size == 5 }
        val first = rows().first { it["notes"] == "swipe 0" }["guid"]
        // The single delete flags swipe 0, which then leaves the list, so four rows remain listed.
        val single = StartApp.launch(DeleteVnsSwipesActivity::class.java, "dataa:$vns={\"GUID\":\"$first\"},SingleSelection:Boolean=true")
        Ui.click(single, single.getString(R.string.delete))
        Ui.waitUntil("the single deletion") { single.isFinishing }
        assertEquals("delete", rows().first { it["guid"] == first }["actionType"])

        Prefs.putBoolean("vnsSwipesEnabled", true)
        val dashboard = openList()
        // A long press asks first: after a No, or the alert dismissed, the next Yes deletes only its own row.
        val left = rows().filter { it["actionType"] == "add" }.map { dated(it) }
        fun listed(screen: Activity) = shown(screen).filter { it in left }
        Ui.waitUntil("the list") { listed(dashboard).size == 4 }
        // Each pair gives a position in the current list and an answer: No, Delete, a back press
        // (null), then Delete. The two Deletes bring four rows down to two.
        listOf(0 to R.string.no, 1 to R.string.delete, 1 to null, 2 to R.string.delete).forEach { (k, answer) ->
            val before = listed(dashboard)
            // Swipes saved in the same minute share a label. Counting equal labels before position
            // k gives the occurrence index that reaches the right row.
            Ui.click(dashboard, before[k], before.take(k).count { it == before[k] }, SemanticsActions.OnLongClick)
            if (answer == null) (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
            else Ui.click(dashboard, dashboard.getString(answer))
            if (answer == R.string.delete) Ui.waitUntil("one swipe fewer") { listed(dashboard).size == before.size - 1 }
        }
        Ui.waitUntil("two swipes left") { listed(dashboard).size == 2 }
        Ui.click(dashboard, "delete")
        val bulk = started<Activity>(shadowOf(dashboard).nextStartedActivity)
        Ui.waitUntil("the remaining swipes") { listed(bulk).size == 2 }
        // Selects both remaining rows in the bulk screen, picking each label's occurrence the same
        // way, then taps the delete icon and confirms.
        listed(bulk).forEachIndexed { i, row -> Ui.click(bulk, row, listed(bulk).take(i).count { it == row }) }
        Ui.click(bulk, "delete")
        Ui.click(bulk, bulk.getString(R.string.delete))
        Ui.waitUntil("the bulk deletion") { bulk.isFinishing }
        // Soft delete: the rows stay, marked for the next sync, and leave the list.
        assertEquals(List(5) { "delete" }, rows().map { it["actionType"] })
        // The event the swipe was attached to no longer lists it.
        Ui.waitUntil("the event's list") { dbRows("SELECT guid, vnsSwipes FROM Event").single() == mapOf("guid" to eventGuid, "vnsSwipes" to "") }
        val after = openList()
        Ui.waitUntil("the empty list") { after.getString(R.string.there_Are_no_vns_swipe_to_Show) in shown(after) }
    }

    @Test
    fun timeAlertAndToneAreStored() {
        val screen = StartApp.launch(SetVNSTimeAlertActivity::class.java)
        Ui.click(screen, screen.getString(R.string.administration_time_alert))
        val timeRequest = shadowOf(screen).peekNextStartedActivityForResult()
        // Before any choice the request carries 5 as selectedMilliSecondTime.
        assertEquals(5, timeRequest.intent.getIntExtra("selectedMilliSecondTime", 0))
        val picker = started<Activity>(timeRequest.intent)
        // Picking 01 in the first column and 03 in the second must store 63 in vns_timer_value1
        // and show it on screen.
        Ui.click(picker, "01", 0)
        Ui.click(picker, "03", 1)
        Ui.click(picker, picker.getString(R.string.save))
        shadowOf(screen).receiveResult(timeRequest.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        Ui.idle()
        assertEquals(63, Prefs.getInt("vns_timer_value1"))
        assertTrue("63" in StartApp.screenTexts(screen))
        // The tone is stored as the picked URI, the form RingtonePlayingService parses.
        Ui.click(screen, screen.getString(R.string.choose_alert_tone))
        val toneRequest = shadowOf(screen).peekNextStartedActivityForResult()
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, toneRequest.intent.action)
        // Any content URI works here. It is compared after parsing the stored string back with
        // Uri.parse.
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(screen).receiveResult(toneRequest.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        Ui.idle()
        assertEquals(tone, Uri.parse(Prefs.getString("vns_alert_tone")))
        // A cancelled picker keeps it.
        Ui.click(screen, screen.getString(R.string.choose_alert_tone))
        // A cancelled result with no data must leave the stored tone as it was.
        shadowOf(screen).receiveResult(shadowOf(screen).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null)
        Ui.idle()
        assertEquals(tone, Uri.parse(Prefs.getString("vns_alert_tone")))
    }

    @Test
    fun monthsAndSwipesAreOrderedNewestFirst() {
        // The comparators take the view model, so one is obtained from a launched
        // DeleteVnsSwipesActivity.
        val model = ViewModelProvider(StartApp.launch(DeleteVnsSwipesActivity::class.java) as ComponentActivity)[VnsSwipesViewModel::class.java]
        fun swipe(at: String?) = VNSSwipes(Date_Time_Administered = at)
        // Keys and group members are reversed before sorting, so the comparator decides the order
        // and not the order the input came in.
        val grouped = Utility().sortVNSMonth(listOf(swipe("2026-11-03 01:05:00"), swipe("2025-12-16 09:00:00"), swipe("2026-11-20 10:00:00")))
        assertEquals(listOf("November, 2026", "December, 2025"), grouped.keys.reversed().sortedWith(FormatMmmmYyyyyDescendingComparator(model)))
        val november = grouped["November, 2026"]!!.reversed().sortedWith(FormatMonthDayYearDescendingComparator(model))
        assertEquals(listOf("2026-11-20 10:00:00", "2026-11-03 01:05:00"), november.map { it.Date_Time_Administered })
    }

    @Test
    fun softDeleteAndSyncFlags() = runBlocking {
        // The in-memory database is separate from ST.db, so only the DAO's queries are tested.
        val dao = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SeizureDatabase::class.java).build().vnsSwipe()
        // a and b are local adds; c is a server row, with remote 1 and flag none.
        dao.insertAll(listOf(VNSSwipes(GUID = "a", actionType = "add"), VNSSwipes(GUID = "b", actionType = "add"), VNSSwipes(GUID = "c", actionType = "none", remote = 1)))
        dao.updateToDelete("a")
        dao.updateToUpdate("b")
        dao.updateToDelete("c")
        // A local row marked 'delete' leaves the list; a row from the server stays until the sync.
        assertEquals(listOf("b", "c"), dao.getAllVnsNotDeleted().map { it.GUID })
        assertEquals(listOf("a", "c"), dao.getAllDeleted().map { it.GUID })
        assertEquals(listOf("b"), dao.getAllAddedAndEdited().map { it.GUID })
        // After a sync, added, edited and server rows are plain again; a local deletion waits.
        dao.updateAddEditToNone()
        // Flags are listed in insertion order a, b, c.
        assertEquals(listOf("delete", "none", "none"), dao.getAllVnsSwipes().map { it.actionType })
    }
}
