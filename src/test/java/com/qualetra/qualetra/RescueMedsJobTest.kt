/*
 * Tests rescue medication doses from end to end. They cover adding a dose alone or from an event
 * form, the month-grouped list, editing, attaching to an event, soft deletion, the defaults
 * screen, and the DAO's sync flags. Most tests drive real screens through Ui and Steps, then read
 * the RescueMed and Event tables with dbRows. addDose is the shared way in: it opens or takes an
 * add form, lets the caller prepare it, types the dose and saves. An event's rescueMeds column is
 * a comma list of dose GUIDs that must stay in step with each dose's eventId through add, edit and
 * delete.
 */
package com.qualetra.qualetra

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.Steps.addEvent
import com.qualetra.qualetra.Steps.attachEvent
import com.qualetra.qualetra.Steps.clickBeside
import com.qualetra.qualetra.Steps.dbRows
import com.qualetra.qualetra.Steps.pickDateTime
import com.qualetra.qualetra.Steps.scrollTo
import com.qualetra.qualetra.Steps.shown
import com.qualetra.qualetra.Steps.started
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.local.SeizureDatabase
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.DefaultRescueMedsActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import com.qualetra.qualetra.ui.screens.more.rescue_meds.AddRescueMedsActivity
import com.qualetra.qualetra.ui.screens.more.rescue_meds.DeleteRescueMedsActivity
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.Utility
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RescueMedsJobTest {
    /**
     * The class names are used as type tags inside the extras strings given to StartApp.
     */
    private val rma = RescueMedAdmin::class.java.name
    private val events = Events::class.java.name
    /**
     * Every RescueMed row as a map from column name to value, read as it["dose"] and the like.
     */
    private fun rows() = dbRows("SELECT * FROM RescueMed")
    /**
     * A new add form gets an empty-GUID RescueMedAdmin, an empty Events and isAdd true.
     */
    private fun newForm(): Activity = StartApp.launch(AddRescueMedsActivity::class.java, "data:$rma={\"GUID\":\"\"},seizure:$events={},isAdd:Boolean=true")

    /** Enters one dose through the add form, typing the dose into its dialog. */
    private fun addDose(dose: String, form: Activity = newForm(), before: (Activity) -> Unit = {}): Activity {
        // before runs ahead of the dose dialog, so a test can pick a time or attach an event. The
        // form defaults to a new one, but callers can pass a form started from another screen.
        before(form)
        openDialog(form, R.string.dose, R.string.dosage)
        Ui.type(form, dose, 1)
        // Save closes the dose dialog; the check icon then saves the whole form, which finishes
        // it.
        Ui.click(form, form.getString(R.string.save))
        Ui.click(form, "baseline_check_24")
        Ui.waitUntil("the form to close") { form.isFinishing }
        return form
    }

    /**
     * row is the label to tap, and title is a text that appears only once the dialog is open.
     */
    private fun openDialog(screen: Activity, row: Int, title: Int) {
        Ui.click(screen, screen.getString(row))
        // A tap that lands before the row is laid out is lost: tap again, as a person would.
        Ui.waitUntil("the dialog") { screen.getString(title) in shown(screen) || run { Ui.click(screen, screen.getString(row)); false } }
    }

    /**
     * If the feature is not yet enabled, the last tap brings up a prompt rather than the list, as
     * the first test relies on.
     */
    private fun openList(): DashboardActivity {
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        Ui.click(dashboard, dashboard.getString(R.string.more))
        Ui.click(dashboard, dashboard.getString(R.string.rescue_meds))
        return dashboard
    }

    @Test
    fun dosesAreListedByMonthNewestFirstAndShownInDetails() {
        addDose("2")
        // The picked month argument 10 comes out under the "November 2026" header checked below.
        addDose("5") { pickDateTime(it, 2026, 10, 3, 1, 5) }
        Ui.waitUntil("two saved doses") { rows().size == 2 }
        val dashboard = openList()
        // Not enabled yet: the entry asks first, then opens the list.
        Ui.click(dashboard, dashboard.getString(R.string.yes))
        Ui.waitUntil("the setting") { Prefs.getBoolean("rescueMedsEnabled") }
        Ui.click(dashboard, dashboard.getString(R.string.rescue_meds))
        // The expected row texts are made from the stored times with Utility's formatter.
        val dated = rows().map { Utility().formatMonthDayYearTime(it["dateTimeAdministered"])!! }
        Ui.waitUntil("the list") { shown(dashboard).containsAll(dated) }
        val texts = shown(dashboard)
        // (The pinned header of the top month comes last on the screen's list of texts.)
        assertTrue(SimpleDateFormat("MMMM yyyy").format(Date()) in texts)
        // The indexes must already be ascending: the first dose, then the picked month's header,
        // then the second dose.
        val order = listOf(dated[0], "November 2026", dated[1]).map { texts.indexOf(it) }
        assertEquals(order.sorted(), order)
        // A row opens the details of its dose, passed along the route as JSON.
        Ui.click(dashboard, dated[1])
        // The details are ready once the title and the dose value "5" are both shown.
        Ui.waitUntil("the details") { shown(dashboard).let { dashboard.getString(R.string.rescue_meds_details) in it && "5" in it } }
    }

    @Test
    fun doseIsAddedAloneAndFromTheEventForm() {
        // Enabled up front, so opening the list asks nothing.
        Prefs.putBoolean("rescueMedsEnabled", true)
        // addEvent returns the new event's GUID, which the dose must carry after attachEvent.
        val firstEvent = addEvent()
        // Alone: the list's add icon opens the form, where an event is attached.
        val dashboard = openList()
        Ui.click(dashboard, "add")
        // started turns the intent the list fired into a running form, where the only event is
        // attached.
        val form = addDose("2", started(shadowOf(dashboard).nextStartedActivity)) { attachEvent(it) }
        Ui.waitUntil("the saved dose") { rows().size == 1 }
        val alone = rows().single()
        assertEquals(listOf("2", "add", firstEvent), listOf(alone["dose"], alone["actionType"], alone["eventId"]))
        // The form returns the new dose's GUID, with inputType "RMA", to whoever started it.
        assertEquals(listOf(alone["guid"], "RMA"), shadowOf(form).resultIntent.let { listOf(it.getStringExtra("GUID"), it.getStringExtra("inputType")) })
        // Attaching also writes the GUID into the event's rescueMeds list.
        Ui.waitUntil("the event's list") { dbRows("SELECT rescueMeds FROM Event").single()["rescueMeds"] == alone["guid"] }

        // From the event form the dose belongs to the new event, and the event lists its GUID.
        val eventForm = StartApp.launch(AddUpdateEventActivity::class.java, "data:$events={}")
        val entry = eventForm.getString(R.string.add_or_remove_rescue_medications)
        scrollTo(eventForm, entry)
        Ui.click(eventForm, entry)
        // The request is only peeked, so the same intent can later be given back as the result's
        // request.
        val request = shadowOf(eventForm).peekNextStartedActivityForResult()
        val rmForm = addDose("5", started(request.intent))
        Ui.waitUntil("the saved dose") { rows().any { it["dose"] == "5" } }
        // The add form's result is handed back to the event form by hand.
        shadowOf(eventForm).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(rmForm).resultIntent)
        Ui.waitUntil("the dose on the event form") { shown(eventForm).any { it.endsWith("5 mL") } }
        // Editing the attached dose returns its GUID again: the event still lists it once.
        shadowOf(eventForm).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(rmForm).resultIntent)
        // Lets the repeated result be processed before the event is saved.
        Ui.idle()
        Ui.click(eventForm, "baseline_check_24")
        Ui.waitUntil("the saved event") { dbRows("SELECT guid FROM Event").size == 2 }
        // The event that is not firstEvent is the one just saved from the form.
        val event = dbRows("SELECT guid, rescueMeds FROM Event").single { it["guid"] != firstEvent }
        val attached = rows().single { it["dose"] == "5" }
        assertEquals(event["guid"], attached["eventId"])
        // (The form keeps the list with a leading comma, which its readers drop.)
        assertEquals(listOf(attached["guid"]), event["rescueMeds"]!!.split(",").filter { it.isNotEmpty() })
    }

    @Test
    fun doseIsEditedAndAttachedToAnEvent() {
        // Only the switch is set here; the dose and the event are made first.
        Prefs.putBoolean("rescueMedsEnabled", true)
        addDose("2")
        val eventGuid = addEvent()
        val dashboard = openList()
        val dated = Utility().formatMonthDayYearTime(rows().single()["dateTimeAdministered"])!!
        Ui.waitUntil("the list") { dated in shown(dashboard) }
        Ui.click(dashboard, dated)
        Ui.waitUntil("the details") { "2" in shown(dashboard) }
        // The edit icon on the details opens an edit form, started as an activity below.
        Ui.click(dashboard, "edit")
        val edit = started<Activity>(shadowOf(dashboard).nextStartedActivity)
        openDialog(edit, R.string.dose, R.string.dosage)
        Ui.type(edit, "4", 1)
        Ui.click(edit, edit.getString(R.string.save))
        attachEvent(edit)
        Ui.click(edit, "baseline_check_24")
        Ui.waitUntil("the edit screen to close") { edit.isFinishing }
        // An edit marks the row "update" for the next sync; waiting on it ensures the save
        // finished.
        Ui.waitUntil("the edited dose") { rows().single()["actionType"] == "update" }
        val dose = rows().single()
        // The new dose and the attached event are both stored on the one row.
        assertEquals(listOf("4", eventGuid), listOf(dose["dose"], dose["eventId"]))
        Ui.waitUntil("the event's list") { dbRows("SELECT rescueMeds FROM Event").single()["rescueMeds"] == dose["guid"] }
    }

    @Test
    fun dosesAreSoftDeletedOneAtATimeAndInBulk() {
        val eventGuid = addEvent()
        // Three doses 1, 2 and 3; only the second is attached to the event.
        repeat(3) { n -> addDose("${n + 1}") { if (n == 1) attachEvent(it) } }
        Ui.waitUntil("three saved doses") { rows().size == 3 }
        val first = rows().first { it["dose"] == "1" }["guid"]
        // The delete screen is launched directly for the first dose, with single selection on.
        val single = StartApp.launch(DeleteRescueMedsActivity::class.java, "dataa:$rma={\"GUID\":\"$first\"},SingleSelection:Boolean=true")
        Ui.click(single, single.getString(R.string.delete))
        Ui.waitUntil("the single deletion") { single.isFinishing }
        // The row stays and only its actionType changes.
        assertEquals("delete", rows().first { it["guid"] == first }["actionType"])

        // Enabled only now, after the direct deletion, so the list opens without the prompt.
        Prefs.putBoolean("rescueMedsEnabled", true)
        val dashboard = openList()
        // A long press asks first: after a No, the next Yes deletes only its own row.
        val left = rows().filter { it["actionType"] == "add" }.map { Utility().formatMonthDayYearTime(it["dateTimeAdministered"])!! }
        // The two doses still marked "add" must both be listed before the long presses.
        Ui.waitUntil("the list") { shown(dashboard).count { it in left } == 2 }
        // Two doses saved in the same minute share one row text. The occurrence index counts
        // earlier equal texts, so the second press targets the second such row: 0 then 1.
        left.forEachIndexed { i, row ->
            Ui.click(dashboard, row, left.take(i).count { it == row }, SemanticsActions.OnLongClick)
            // The first press is answered No and deletes nothing; the second is confirmed with
            // Delete.
            Ui.click(dashboard, dashboard.getString(if (i == 0) R.string.no else R.string.delete))
        }
        Ui.waitUntil("one dose left") { shown(dashboard).count { it in left } == 1 }
        Ui.click(dashboard, "delete")
        val bulk = started<Activity>(shadowOf(dashboard).nextStartedActivity)
        // The bulk screen lists each dose with text starting " Other"; exactly one must remain.
        Ui.waitUntil("the remaining dose") { shown(bulk).count { it.startsWith(" Other") } == 1 }
        // Selects the row by tapping beside its text; the icon and the confirm button then delete
        // it.
        clickBeside(bulk, shown(bulk).single { it.startsWith(" Other") })
        Ui.click(bulk, "delete")
        Ui.click(bulk, bulk.getString(R.string.delete))
        Ui.waitUntil("the bulk deletion") { bulk.isFinishing }
        // Soft delete: the rows stay, marked for the next sync, and leave the list.
        assertEquals(listOf("delete", "delete", "delete"), rows().map { it["actionType"] })
        // The event the dose was attached to no longer lists it.
        Ui.waitUntil("the event's list") { dbRows("SELECT guid, rescueMeds FROM Event").single() == mapOf("guid" to eventGuid, "rescueMeds" to "") }
        val after = openList()
        // All doses are marked "delete", so the reopened list shows its empty message.
        Ui.waitUntil("the empty list") { after.getString(R.string.there_are_no_rescue_medication) in shown(after) }
    }

    @Test
    fun defaultsAreStoredAndStartTheAddForm() {
        // An empty stored medication must be shown as Other.
        Prefs.putString("rm_medication", "")
        val screen = StartApp.launch(DefaultRescueMedsActivity::class.java)
        // An empty medication or dose is not kept: it falls back to Other and 0.00.
        assertTrue(screen.getString(R.string.other) in StartApp.screenTexts(screen))
        openDialog(screen, R.string.select_dosage, R.string.save)
        // An empty dose is saved as "0.00".
        Ui.type(screen, "")
        Ui.click(screen, screen.getString(R.string.save))
        assertEquals("0.00", Prefs.getString("rm_dose"))
        Ui.click(screen, screen.getString(R.string.select_medication))
        clickBeside(screen, "Ativan")
        openDialog(screen, R.string.select_dosage, R.string.save)
        Ui.type(screen, "7.5")
        Ui.click(screen, screen.getString(R.string.save))
        Ui.click(screen, screen.getString(R.string.select_unit))
        clickBeside(screen, "mg")

        // The alert time comes back from the time picker in minutes.
        Ui.click(screen, screen.getString(R.string.administration_time_alert))
        val timeRequest = shadowOf(screen).peekNextStartedActivityForResult()
        val picker = started<Activity>(timeRequest.intent)
        // "01" is the first such text and "03" the second, so the picker gets 1 hour and 3
        // minutes, stored below as 63 minutes.
        Ui.click(picker, "01", 0)
        Ui.click(picker, "03", 1)
        Ui.click(picker, picker.getString(R.string.save))
        // The picker's result is fed back to the defaults screen by hand.
        shadowOf(screen).receiveResult(timeRequest.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The tone is the system ringtone picker's URI.
        Ui.click(screen, screen.getString(R.string.choose_alert_tone))
        val toneRequest = shadowOf(screen).peekNextStartedActivityForResult()
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, toneRequest.intent.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // The picker's answer is simulated with a content URI, which must be stored as its string.
        shadowOf(screen).receiveResult(toneRequest.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        Ui.idle()
        assertEquals(listOf("Ativan", "7.5", "mg", tone.toString()), listOf("rm_medication", "rm_dose", "rm_units", "rm_alert_tone").map { Prefs.getString(it) })
        // 1 hour and 3 minutes from the picker give 60 + 3 = 63 under the new int key.
        assertEquals(63, Prefs.getInt("rm_timer_value1"))

        // A new add form starts with the stored defaults.
        assertTrue(StartApp.screenTexts(newForm()).containsAll(listOf("Ativan", "7.5", "mg")))
    }

    @Test
    fun dosesGroupByMonthAndTheEventListFollows() {
        fun dose(at: String?) = RescueMedAdmin(date_Time_Administered = at)
        // Doses are grouped under "MMMM, yyyy" keys; a dose without a time goes under a null key.
        val grouped = Utility().sortRescueMonth(listOf(dose("2026-11-03 01:05:00"), dose("2026-12-16 09:00:00"), dose("2026-11-20 10:00:00"), dose(null)))
        // Key order here: null first, then November, then December.
        assertEquals(listOf(null, "November, 2026", "December, 2026"), grouped.keys.toList())
        // Within a month the later dose comes first: the 20th before the 3rd.
        assertEquals(listOf("2026-11-20 10:00:00", "2026-11-03 01:05:00"), grouped["November, 2026"]!!.map { it.date_Time_Administered })
        // The list orders months newest first by their parsed time.
        val months = grouped.keys.filterNotNull().sortedByDescending { DateTimeConvertUtil().formatMMMMyyyyToTime(it) }
        // Sorting the keys by their parsed month puts December ahead of November.
        assertEquals(listOf("December, 2026", "November, 2026"), months)
        // An event's GUID list: a comma list that grows and shrinks by one GUID.
        val u = Utility()
        // Adding to "" gives "a" with no comma, and adding again gives "a,b".
        assertEquals("a,b", u.addInGuidList(u.addInGuidList("", "a"), "b"))
        assertEquals("b", u.deleteInGuidList("a,b", "a"))
        // Removing the only GUID leaves an empty string.
        assertEquals("", u.deleteInGuidList("b", "b"))
    }

    @Test
    fun softDeleteAndSyncFlags() = runBlocking {
        // An in-memory Room database, so this test does not touch ST.db.
        val dao = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SeizureDatabase::class.java).build().rescueMedsDeo()
        // a and b are local adds; c came from the server, marked remote 1 and "none".
        dao.insertAll(listOf(RescueMedAdmin(GUID = "a", actionType = "add"), RescueMedAdmin(GUID = "b", actionType = "add"), RescueMedAdmin(GUID = "c", actionType = "none", remote = 1)))
        dao.updateToDelete("a")
        dao.updateToUpdate("b")
        // c, which came from the server, is marked "delete" like a.
        dao.updateToDelete("c")
        // A local row marked 'delete' leaves the list; a row from the server stays until the sync.
        assertEquals(listOf("b", "c"), dao.getAllRescueMedsNotDeleted().map { it.GUID })
        // Rows marked for deletion are returned whether or not they came from the server.
        assertEquals(listOf("a", "c"), dao.getAllDeleted().map { it.GUID })
        // After the update, only b counts as added or edited; a, now deleted, does not.
        assertEquals(listOf("b"), dao.getAllAddedAndEdited().map { it.GUID })
        // Resetting added and edited rows to "none" leaves the deletions marked "delete".
        dao.updateAddEditToNone()
        assertEquals(listOf("delete", "none", "delete"), dao.getAllRescueMeds().map { it.actionType })
    }
}
