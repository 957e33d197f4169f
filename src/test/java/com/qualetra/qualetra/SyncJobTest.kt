/*
 * Drives login and event sync end to end against StubServer, which each test names as the app's
 * base URL through the qualetra.baseUrl system property before any screen launches. Test a first
 * fails a login, then logs in, saves an empty event and syncs it from the Sync tab. Test b runs
 * after it under NAME_ASCENDING and needs the events that a left on StubServer. It pushes a dose
 * linked to one of them and lets SyncTransparentActivity download both. Both tests read ST.db
 * directly to follow each Event row's actionType flag.
 */
package com.qualetra.qualetra

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.LoginActivity
import com.qualetra.qualetra.ui.activity.SyncTransparentActivity
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDateTime

/** Login and sync against the stand-in server; the second test is a fresh install of the same account. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SyncJobTest {
    /**
     * Runs before each test, so the base URL property is already set when the first activity
     * builds its network client.
     */
    @Before
    fun pointAtTheStandIn() {
        System.setProperty("qualetra.baseUrl", StubServer.url())
        StubServer.online()
    }

    /**
     * Reads guid -> actionType for every Event row straight from ST.db, opened read-only. It
     * throws while the database does not exist yet, and Ui.waitUntil counts that as not met. If
     * two rows shared a guid, toMap would keep only the last.
     */
    private fun eventRows(): Map<String, String?> {
        val path = ApplicationProvider.getApplicationContext<SeizureApplication>().getDatabasePath("ST.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT guid, actionType FROM Event", null).use { c ->
                return generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toMap()
            }
        }
    }

    /**
     * Fills field 0 with StubServer.USER and field 1 with the password. It then taps the second
     * node carrying the login text, index 1. It returns the screen so callers can wait on
     * isFinishing.
     */
    private fun login(password: String): LoginActivity {
        val login = StartApp.launch(LoginActivity::class.java)
        Ui.type(login, StubServer.USER, 0)
        Ui.type(login, password, 1)
        Ui.click(login, login.getString(R.string.login), 1)
        return login
    }

    /**
     * The first tap opens the tab through the first node labelled sync. The second tap takes the
     * next match with that label, the tab's own button.
     */
    private fun syncFromTheSyncTab() {
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        Ui.click(dashboard, dashboard.getString(R.string.sync))
        Ui.click(dashboard, dashboard.getString(R.string.sync), 1)
    }

    /**
     * The refused login must come first: its toast is then the latest one, and ACCT_PASSWORD is
     * checked while still empty, so a refusal stores nothing.
     */
    @Test
    fun a_loginThenAnEnteredEventIsSentToTheServer() {
        login("wrong")
        Ui.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(ApplicationProvider.getApplicationContext<SeizureApplication>().getString(R.string.login_failed), ShadowToast.getTextOfLatestToast())
        assertEquals("", Prefs.getString("ACCT_PASSWORD"))

        val login = login(StubServer.PASSWORD)
        // A successful login finishes LoginActivity; only then is the password expected in Prefs.
        Ui.waitUntil("the login") { login.isFinishing }
        assertEquals(StubServer.PASSWORD, Prefs.getString("ACCT_PASSWORD"))

        // Saving the form with an empty Events JSON must leave exactly one Event row, flagged add,
        // whose guid is then followed to the server.
        val form = StartApp.launch(AddUpdateEventActivity::class.java, "data:${Events::class.java.name}={}")
        Ui.click(form, "baseline_check_24")
        Ui.waitUntil("the saved event") { eventRows().values.toList() == listOf("add") }
        val guid = eventRows().keys.single()

        syncFromTheSyncTab()
        // The sync counts as done once the row's flag leaves add; the server's event JSON must
        // then contain that guid.
        Ui.waitUntil("the flags cleared") { eventRows()[guid] != "add" }
        assertTrue(StubServer.get("Resources/Events/Events.php/JSON/8tf40sH/").contains(guid))
    }

    @Test
    fun b_aFreshInstallGetsTheSameEvents() {
        // The server JSON comes from test a; the first GUID in it becomes the event the dose is
        // linked to.
        val server = StubServer.get("Resources/Events/Events.php/JSON/8tf40sH/")
        // A dose another device gave with the event comes down linked to it by the same sync.
        val event = Regex("\"GUID\":\"(.+?)\"").find(server)!!.groupValues[1]
        // The timestamp keeps the first 19 characters of LocalDateTime's ISO text with the T
        // turned into a space, which drops the fraction of a second.
        StubServer.send("PUT", "Resources/RescueMeds/RMAdmin.php/JSON/8tf40sH/",
            "{\"RescueMedAdmin\":[{\"GUID\":\"dose-with-it\",\"Associated_Event_GUID\":\"$event\",\"Date_Time_Administered\":\"${LocalDateTime.now().toString().replace('T', ' ').take(19)}\"}]}")
        // Credentials go straight into Prefs with no login screen, as on an install that already
        // holds the account.
        Prefs.putString("ACCT_USERNAME", StubServer.USER)
        Prefs.putString("ACCT_PASSWORD", StubServer.PASSWORD)
        // The same sync runs after a save when auto-sync is on, through SyncTransparentActivity.
        val autoSync = StartApp.launch(SyncTransparentActivity::class.java)
        // Requires both downloaded rows and a finishing activity, then RESULT_OK. Every local guid
        // must occur in the server text.
        Ui.waitUntil("the downloaded events") { eventRows().isNotEmpty() && autoSync.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(autoSync).resultCode)
        eventRows().keys.forEach { assertTrue(server.contains(it)) }
        // The linked event's rescueMeds column must hold exactly the pushed dose's GUID.
        assertEquals("dose-with-it", Steps.dbRows("SELECT guid, rescueMeds FROM Event").single { it["guid"] == event }["rescueMeds"])
    }
}
