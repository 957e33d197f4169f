package com.qualetra.qualetra

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.DeleteEventsActivity
import com.qualetra.qualetra.ui.activity.EventDetailsActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        repeat(2) {
            val form = StartApp.launch(AddUpdateEventActivity::class.java, "data:$events={}")
            Ui.click(form, "baseline_check_24")
            Ui.waitUntil("the form to close") { form.isFinishing }
        }
        Ui.waitUntil("two saved events") { rows().size == 2 }
        assertEquals(listOf("add", "add"), rows().map { it.second })

        val dashboard = StartApp.launch(DashboardActivity::class.java)
        Ui.waitUntil("the month's list") { StartApp.screenTexts(dashboard).count { it.startsWith("December 16") } == 2 }
        Ui.click(dashboard, "Unknown")
        val details = shadowOf(dashboard).nextStartedActivity
        assertEquals(EventDetailsActivity::class.java.name, details.component?.className)
        val guid = details.getStringExtra("guid")!!

        val delete = StartApp.launch(DeleteEventsActivity::class.java, "dataa:$events={\"GUID\":\"$guid\"},SingleSelection:Boolean=true")
        Ui.click(delete, "delete")
        Ui.click(delete, delete.getString(R.string.delete))
        Ui.waitUntil("the deletion") { delete.isFinishing }
        // Soft delete: the row stays, marked for the next sync, and leaves the list.
        assertEquals("delete", rows().toMap()[guid])
        val after = StartApp.launch(DashboardActivity::class.java)
        Ui.waitUntil("the list without it") { StartApp.screenTexts(after).count { it.startsWith("December 16") } == 1 }
    }
}
