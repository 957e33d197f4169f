package com.qualetra.qualetra

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.DeleteEventsActivity
import com.qualetra.qualetra.ui.activity.EventDetailsActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EventsJobTest {
    private val events = Events::class.java.name

    /** Rows of the Event table as (guid, actionType), read the way the app stored them. */
    private fun rows(): List<Pair<String, String?>> {
        val path = ApplicationProvider.getApplicationContext<SeizureApplication>().getDatabasePath("ST.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT guid, actionType FROM Event", null).use { c ->
                return generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
            }
        }
    }

    @Test
    fun eventsAreAddedListedShownAndSoftDeleted() {
        val start = StartApp.launch(DashboardActivity::class.java)
        repeat(2) {
            // "+" on the Events tab opens the event form for a new event.
            Ui.click(start, "add")
            val intent = shadowOf(start).nextStartedActivity
            val form = Robolectric.buildActivity(AddUpdateEventActivity::class.java, intent).setup().get()
            Ui.click(form, "baseline_check_24")
            Ui.waitUntil("the form to close") { form.isFinishing }
        }
        Ui.waitUntil("two saved events") { rows().size == 2 }
        assertEquals(listOf("add", "add"), rows().map { it.second })

        val dashboard = StartApp.launch(DashboardActivity::class.java)
        val today = java.text.SimpleDateFormat("MMMM d, yyyy", java.util.Locale.getDefault()).format(java.util.Date())
        Ui.waitUntil("the month's list") { StartApp.screenTexts(dashboard).count { it.startsWith(today) } == 2 }
        // The Sync tab's badge counts the two events waiting to be sent.
        Ui.waitUntil("the badge") { "2" in StartApp.screenTexts(dashboard) }
        Ui.click(dashboard, "Unknown")
        val details = shadowOf(dashboard).nextStartedActivity
        assertEquals(EventDetailsActivity::class.java.name, details.component?.className)
        val guid = details.getStringExtra("guid")!!

        // Passed in, the event starts checked; after a No, unchecking it takes it out of the deletion.
        val choose = StartApp.launch(DeleteEventsActivity::class.java, "dataa:$events={\"GUID\":\"$guid\"},SingleSelection:Boolean=true")
        Ui.click(choose, choose.getString(R.string.no))
        val checked = { Steps.nodes(choose).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On } }
        Ui.waitUntil("the event checked") { checked().size == 1 }
        checked().single().config[SemanticsActions.OnClick].action!!.invoke()
        Steps.shown(choose)
        Ui.click(choose, "delete")
        assertEquals(choose.getString(R.string.please_select_at_least_one_event), ShadowToast.getTextOfLatestToast())
        val delete = StartApp.launch(DeleteEventsActivity::class.java, "dataa:$events={\"GUID\":\"$guid\"},SingleSelection:Boolean=true")
        // A single selection opens with the confirmation already asked.
        Ui.click(delete, delete.getString(R.string.delete))
        Ui.waitUntil("the deletion") { delete.isFinishing }
        // Soft delete: the row stays, marked for the next sync, and leaves the list.
        assertEquals("delete", rows().toMap()[guid])
        val after = StartApp.launch(DashboardActivity::class.java)
        Ui.waitUntil("the list without it") { StartApp.screenTexts(after).count { it.startsWith(today) } == 1 }
    }
}
