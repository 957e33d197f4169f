/*
 * Checks two-way sync of rescue-med doses, VNS swipes and account settings between the app's
 * database and StubServer. Records are saved through the real forms. Syncs are started from the
 * dashboard's Sync tab or by launching SyncTransparentActivity. Each test then waits until
 * StubServer's JSON and the local actionType flags agree. Server state is changed directly with
 * StubServer.send, which plays the part of another device. The shared paths and the flags helper
 * tie each server check to the matching table.
 */
package com.qualetra.qualetra

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import com.qualetra.qualetra.Steps.dbRows
import com.qualetra.qualetra.Steps.shown
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.DefaultRescueMedsActivity
import com.qualetra.qualetra.ui.activity.SetVNSTimeAlertActivity
import com.qualetra.qualetra.ui.activity.SettingActivity
import com.qualetra.qualetra.ui.activity.SyncTransparentActivity
import com.qualetra.qualetra.ui.screens.more.rescue_meds.AddRescueMedsActivity
import com.qualetra.qualetra.ui.screens.more.rescue_meds.DeleteRescueMedsActivity
import com.qualetra.qualetra.ui.screens.more.vns_swipes.AddEditVnsSwipe
import com.qualetra.qualetra.ui.screens.more.vns_swipes.DeleteVnsSwipesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.LocalDateTime

/** Rescue meds, VNS swipes and the account settings synced with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SyncRecordsJobTest {
    /**
     * These class names go into the launch extras that hand a record to a form or delete screen.
     */
    private val rma = RescueMedAdmin::class.java.name
    private val vns = VNSSwipes::class.java.name
    /**
     * Each path serves the test's PUT and DELETE requests as well as the GET requests used for
     * checks.
     */
    private val rmPath = "Resources/RescueMeds/RMAdmin.php/JSON/8tf40sH/"
    private val vnsPath = "Resources/VNSMagnetUsage/MSAdmin.php/JSON/8tf40sH/"
    private val settingsPath = "Resources/Accounts/Settings.php/JSON/8tf40sH/"

    /** guid -> actionType of a table's rows. */
    private fun flags(table: String) = dbRows("SELECT guid, actionType FROM $table").associate { it["guid"]!! to it["actionType"] }

    /**
     * Taps the form's check icon. The save counts as done once the activity finishes.
     */
    private fun save(form: Activity) {
        Ui.click(form, "baseline_check_24")
        Ui.waitUntil("the form to close") { form.isFinishing }
    }

    /**
     * Opens a delete screen on one record, chosen by GUID with SingleSelection true, and confirms.
     * The record stays in the table flagged delete until the next sync.
     */
    private fun deleteOne(cls: Class<out Activity>, type: String, guid: String) {
        val screen = StartApp.launch(cls, "dataa:$type={\"GUID\":\"$guid\"},SingleSelection:Boolean=true")
        Ui.click(screen, screen.getString(R.string.delete))
        Ui.waitUntil("the deletion") { screen.isFinishing }
    }

    /**
     * Index 1 skips the first node with the sync label and reaches the Sync tab's button.
     */
    private fun tapSync(dashboard: Activity) = Ui.click(dashboard, dashboard.getString(R.string.sync), 1)

    @Before
    fun pointAtTheStandIn() {
        System.setProperty("qualetra.baseUrl", StubServer.url())
        StubServer.online()
    }

    @Test
    fun dosesAndSwipesAreSentDeletedThereAndRemovedHereWhenDeletedThere() {
        // Another device's swipe of nine months ago: beyond the six months a sync fetches by default.
        val old = "swipe-of-another-device"
        // Dated nine months back, so a default sync leaves it out. Once pref_months_to_sync is 12,
        // a later sync fetches it, which is why it is the only row left at the end.
        StubServer.send("PUT", vnsPath, "{\"VNSMagnetSwipe\":[{\"GUID\":\"$old\",\"Date_Time_Administered\":\"${LocalDateTime.now().minusMonths(9).toString().replace('T', ' ').take(19)}\"}]}")
        // Two doses, each saved from a form opened with an empty GUID and isAdd true. Two swipes
        // follow, each typed with its own note.
        repeat(2) { save(StartApp.launch(AddRescueMedsActivity::class.java, "data:$rma={\"GUID\":\"\"},seizure:${Events::class.java.name}={},isAdd:Boolean=true")) }
        repeat(2) { i -> StartApp.launch(AddEditVnsSwipe::class.java, "data:$vns={}").also { Ui.type(it, "swipe $i"); save(it) } }
        Ui.waitUntil("two doses and two swipes") { flags("RescueMed").size == 2 && flags("VNSSwipe").size == 2 }

        // The Sync tab's button asks for the account first, then for a network.
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        // The first tap opens the tab. With no stored account, the sync button must ask for a
        // login, and Yes closes that prompt.
        Ui.click(dashboard, dashboard.getString(R.string.sync))
        tapSync(dashboard)
        assertTrue(dashboard.getString(R.string.please_login_to_seizure_tracker_through) in shown(dashboard))
        Ui.click(dashboard, dashboard.getString(R.string.yes))
        Prefs.putString("ACCT_USERNAME", StubServer.USER)
        Prefs.putString("ACCT_PASSWORD", StubServer.PASSWORD)
        // The active network gets empty capabilities, so the app finds no usable connection and
        // asks for one instead of syncing.
        val cm = dashboard.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        tapSync(dashboard)
        assertTrue(dashboard.getString(R.string.a_network_connection_is_required_for_syncing) in shown(dashboard))
        Ui.click(dashboard, dashboard.getString(R.string.yes))

        // Sent: every added dose and swipe is on the server, and no longer marked here.
        StubServer.online()
        tapSync(dashboard)
        // The list order fixes roles below: index 0 of each kind is deleted here, and index 1 is
        // deleted on the server.
        val doses = flags("RescueMed").keys.toList()
        val swipes = flags("VNSSwipe").keys.toList()
        // Each check fetches a path's JSON once and looks for every guid in it as plain text.
        Ui.waitUntil("the doses and swipes on the server") { StubServer.get(rmPath).let { s -> doses.all { it in s } } && StubServer.get(vnsPath).let { s -> swipes.all { it in s } } }
        Ui.waitUntil("the flags cleared") { (flags("RescueMed") + flags("VNSSwipe")).values.all { it == "none" } }
        Ui.waitUntil("the log") { shown(dashboard).any { it.endsWith(dashboard.getString(R.string.all_done)) } }
        // Its last line shows above the bottom bar (the top of a tab's icon), not under it.
        val done = shown(dashboard).last { it.endsWith(dashboard.getString(R.string.all_done)) }
        assertTrue(Ui.bounds(dashboard, done).bottom <= Ui.bounds(dashboard, dashboard.getString(R.string.events)).top)
        // The default window must not have fetched the nine-month-old swipe.
        assertFalse(old in flags("VNSSwipe"))

        // One of each deleted here (soft, until the sync), the other deleted on the server by another device.
        deleteOne(DeleteRescueMedsActivity::class.java, rma, doses[0])
        deleteOne(DeleteVnsSwipesActivity::class.java, vns, swipes[0])
        StubServer.send("DELETE", rmPath, "{\"RescueMedAdmin\":[{\"GUID\":\"${doses[1]}\"}]}")
        StubServer.send("DELETE", vnsPath, "{\"VNSMagnetSwipe\":[{\"GUID\":\"${swipes[1]}\"}]}")
        // A local delete only changes the row's flag, so the row is still there before the sync.
        assertEquals("delete", flags("RescueMed")[doses[0]])
        // Widens the window to twelve months, so this sync also fetches the old swipe.
        Prefs.putString("pref_months_to_sync", "12")
        tapSync(dashboard)
        // This sync must send the local deletions and apply the server's, leaving only the old
        // swipe.
        Ui.waitUntil("all gone but the old swipe") { flags("RescueMed").isEmpty() && flags("VNSSwipe").keys == setOf(old) }
        val deletedThere = StubServer.get("Resources/RescueMeds/DeletedRMAdmin.php/JSON/8tf40sH") + StubServer.get("Resources/VNSMagnetUsage/DeletedMSAdmin.php/JSON/8tf40sH/")
        // All four records must appear in the server's deleted lists and be gone from its live
        // lists.
        assertTrue((doses + swipes).all { it in deletedThere })
        assertTrue((doses + swipes).none { it in StubServer.get(rmPath) + StubServer.get(vnsPath) })
    }

    @Test
    fun changedSettingsAreSentElseTheServersAreTaken() {
        Prefs.putString("ACCT_USERNAME", StubServer.USER)
        Prefs.putString("ACCT_PASSWORD", StubServer.PASSWORD)
        // The rescue-med alert time chosen in the defaults screen goes up with the next sync.
        val defaults = StartApp.launch(DefaultRescueMedsActivity::class.java)
        // The alert-time button starts a picker for a result. The test runs that picker itself
        // from the captured intent and delivers its result back to the defaults screen.
        Ui.click(defaults, defaults.getString(R.string.administration_time_alert))
        val request = shadowOf(defaults).peekNextStartedActivityForResult()
        val picker = Steps.started<Activity>(request.intent)
        // Picking 01 in the first column and 03 in the second is expected to reach the server as
        // 63.
        Ui.click(picker, "01", 0)
        Ui.click(picker, "03", 1)
        Ui.click(picker, picker.getString(R.string.save))
        shadowOf(defaults).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        Ui.idle()
        StartApp.launch(SyncTransparentActivity::class.java)
        Ui.waitUntil("the alert time on the server") { "\"Rescue_Medications_Alert_Time\":\"63\"" in StubServer.get(settingsPath) }
        // So does the VNS one from its screen.
        val vnsAlert = StartApp.launch(SetVNSTimeAlertActivity::class.java)
        Ui.click(vnsAlert, vnsAlert.getString(R.string.administration_time_alert))
        // Skips the picker and returns selectedMilliSecondTime 2 directly as the result.
        shadowOf(vnsAlert).receiveResult(shadowOf(vnsAlert).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent().putExtra("selectedMilliSecondTime", 2))
        StartApp.launch(SyncTransparentActivity::class.java)
        Ui.waitUntil("the VNS alert time on the server") { "\"VNS_Alert_Time\":\"2\"" in StubServer.get(settingsPath) }
        // Nothing changed here: the settings another device left on the server are taken.
        StubServer.send("PUT", settingsPath, "{\"AccountSettings\":[{\"VNS_Alert_Time\":\"9\"}]}")
        StartApp.launch(SyncTransparentActivity::class.java)
        Ui.waitUntil("the server's VNS alert time") { Prefs.getInt("vns_timer_value1") == 9 }
        assertEquals(63, Prefs.getInt("rm_timer_value1"))
        // VNS turned on while the server refuses it (a wrong password here) still goes up with the next sync.
        Prefs.putString("ACCT_PASSWORD", "wrong")
        val settings = StartApp.launch(SettingActivity::class.java)
        Steps.flip(settings, settings.getString(R.string.enable_vns_swipe))
        Ui.waitUntil("the refused settings") { ShadowLog.getLogsForTag("editRmVnsstettings").isNotEmpty() }
        Prefs.putString("ACCT_PASSWORD", StubServer.PASSWORD)
        StartApp.launch(SyncTransparentActivity::class.java)
        Ui.waitUntil("VNS on at the server") { "\"Log_VNS\":\"Yes\"" in StubServer.get(settingsPath) }
        assertTrue(Prefs.getBoolean("vnsSwipesEnabled"))
    }
}
