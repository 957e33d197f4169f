/*
 * Builds a database and preferences in the shape an older app version writes them, lets the app
 * convert them on launch, then checks the converted rows, the preferences and the screens that
 * list them. oldDatabase writes three events and two doses and two swipes through the old helper
 * and data sources, closes the helper, and stores the old preferences. query opens ST.db read-only
 * on each call, so every check sees what the conversion committed. The second test calls
 * MigrationUtil's steps directly on one Events object, in a fixed order, without any database.
 */
package com.qualetra.qualetra

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.mivifen.qualetra_android.database.EventDataSource
import com.mivifen.qualetra_android.database.QualeTraSQLiteHelper
import com.mivifen.qualetra_android.database.RescueMedDataSource
import com.mivifen.qualetra_android.database.VNSDataSource
import com.mivifen.qualetra_android.models.Event
import com.mivifen.qualetra_android.models.RescueMed
import com.mivifen.qualetra_android.models.VNSSwipe
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.DashboardActivity
import com.qualetra.qualetra.ui.activity.EventDetailsActivity
import com.qualetra.qualetra.ui.screens.events.EventConstant.EventPrefs
import com.qualetra.qualetra.util.MigrationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationJobTest {
    /**
     * Typed as SeizureApplication; it serves as the Context for the old data sources, for the
     * database path and for launching screens.
     */
    private val app = ApplicationProvider.getApplicationContext<SeizureApplication>()

    /**
     * Builds the old JSON list of Name and Details objects: "Sick=flu" gives Name Sick with
     * Details flu, and "Sleepy", having no '=', gives empty Details through substringAfter's
     * default.
     */
    private fun names(vararg n: String) = n.joinToString(",", "[", "]") { "{\"Name\":\"${it.substringBefore('=')}\",\"Details\":\"${it.substringAfter('=', "")}\"}" }

    /** ST.db as the older version writes it: its helper makes the tables, its data sources the rows. */
    private fun oldDatabase() {
        // Sets the helper's private static sInstance to null by reflection, so the next
        // getInstance builds a new helper instead of reusing one from an earlier test.
        QualeTraSQLiteHelper::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Fills the fields each event needs with empty lists or nulls and then applies set, so one
        // event's own values override those defaults before create stores it.
        fun event(guid: String, time: Int, type: Int, mood: Int, remote: Boolean, set: Event.() -> Unit) = EventDataSource.create(app, Event(app).also {
            it.guid = guid; it.setTimeStamp(time); it.setDateTimeEntered(time); it.seizureType = type; it.mood = mood; it.remote = remote
            it.triggers = "[]"; it.descriptions = null; it.postDescriptions = null; it.setRescueMeds("[]"); it.setVnsSwipes("[]"); it.set() })
        // remote true marks this event as already on the server; the conversion then expects
        // actionType "none", while the two local events expect "add". lengthInSeconds 3725 is 1
        // hour, 2 minutes and 5 seconds, the "1", "2", "5" in the expected row.
        event("e1", 1700049600, 11, 3, true) {
            lengthInSeconds = 3725; videoThumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            triggers = names("Sick=flu", "Overtired or irregular sleep"); descriptions = names("Had an aura", "Muscle twitch in=left arm")
            postDescriptions = names("Sleepy"); setRescueMeds("[{\"GUID\":\"r1\"},{\"GUID\":\"r2\"}]"); setVnsSwipes("[{\"id\":\"v1\"},{\"id\":\"v2\"}]")
        }
        // typeDetail "4;2" is expected to come out as type_ISSpasmNum 4 and type_ISSeverity 3, as
        // the check on e2 asserts.
        event("e2", 1702728000, 6, 4, false) { typeDetail = "4;2"; lengthInSeconds = 40 }
        // An "Aura Only" seizure on 2022-06-04 18:20, entered the next morning at 09:00, with post-event notes.
        event("e3", 1654366800, 16, 2, false) { setDateTimeEntered(1654419600); postEventNotes = "Slept two hours" }
        // Two doses and two swipes, all attached to e1 and matching the GUIDs in e1's JSON lists.
        // Only index 1 is remote, so r1 and v1 expect "add" and r2 and v2 expect "none".
        for ((i, t) in listOf(1699963200, 1702641600).withIndex()) {
            RescueMedDataSource.create(app, RescueMed(app).also { it.guid = "r${i + 1}"; it.setDateTimeAdministered(t); it.medication = "Diazepam"
                it.dose = 2.5; it.units = "mg"; it.eventId = "e1"; it.remote = i == 1 })
            VNSDataSource.create(app, VNSSwipe().also { it.guid = "v${i + 1}"; it.setDateTimeAdministered(t); it.eventId = "e1"; it.remote = i == 1 })
        }
        // Closes the old helper's database before the app under test opens the same file.
        QualeTraSQLiteHelper.getInstance(app).close()
        // The older version's preferences: alert times in ms, the feature switches.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("rm_timer_value", 15 * 60_000L)
            .putLong("vns_timer_value", 20 * 60_000L).putBoolean("rescueMedsEnabled", true).putBoolean("vnsSwipesEnabled", true).commit()
    }

    /**
     * Each row comes back as its columns' strings in select order, with NULL columns kept as null.
     * The sequence ends at the first null, which is when moveToNext finds no more rows.
     */
    private fun query(sql: String): List<List<String?>> =
        SQLiteDatabase.openDatabase(app.getDatabasePath("ST.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
        }

    @Test
    fun oldDatabaseOpensWithItsRecordsConvertedAndListed() {
        oldDatabase()
        // The conversion is not called here. The test launches the dashboard and polls the
        // database until the converted values appear.
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        // firstOrNull covers the time before the row is readable. Mood 4 is expected to become
        // "Bad", just as 3 becomes "Good" and 2 "Normal" in the rows below.
        Ui.waitUntil("the converted events") { query("SELECT mood FROM Event WHERE guid='e2'").firstOrNull()?.get(0) == "Bad" }
        // Each list row starts with its event's date, so startsWith is enough to find the two
        // newer events.
        Ui.waitUntil("the old events in the list") {
            StartApp.screenTexts(dashboard).let { t -> t.any { it.startsWith("November 15, 2023") } && t.any { it.startsWith("December 16, 2023") } }
        }
        assertTrue(StartApp.screenTexts(dashboard).containsAll(listOf("Tonic Clonic", "Infantile Spasms (cluster)")))
        // The third lower down, at its seizure's time (not its entry time) and with its type.
        Steps.scrollTo(dashboard, "June 04, 2022  06:20 PM")
        // The screen texts are passed as the failure message, so a failed check shows what was
        // displayed.
        assertTrue(StartApp.screenTexts(dashboard).toString(), StartApp.screenTexts(dashboard).containsAll(listOf("June 04, 2022  06:20 PM", "Aura Only")))
        // Type numbers 11, 6 and 16 become names, and e1's trigger and description JSON is split
        // into one column per entry, with its detail in a separate value column. Dose and swipe
        // GUIDs become comma lists, and the swipe count fills vnsNumTimesUsed. Events without such
        // data keep null per-entry columns, while triggers stays "".
        assertEquals(listOf(
            listOf("e1", "Tonic Clonic", "Good", "2023-11-15 12:00:00", "1", "2", "5", "Sick", "flu", "Overtired or irregular sleep", "",
                "Had an aura", "left arm", "Sleepy", "r1,r2", "v1,v2", "2", "none"),
            listOf("e2", "Infantile Spasms (cluster)", "Bad", "2023-12-16 12:00:00", "0", "0", "40", null, null, null, "",
                null, null, null, "", "", "0", "add"),
            listOf("e3", "Aura Only", "Normal", "2022-06-04 18:20:00", "0", "0", "0", null, null, null, "", null, null, null, "", "", "0", "add")),
            query("SELECT guid, seizureType, mood, createdAt, length_hr, length_min, lengthInSeconds, triggersick, triggersickdescript, triggertired, " +
                "triggers, descriptions, descriptmustwitval, postsleepy, rescueMeds, vnsSwipes, vnsNumTimesUsed, actionType FROM Event ORDER BY guid"))
        assertEquals(listOf(listOf("4", "3")), query("SELECT type_ISSpasmNum, type_ISSeverity FROM Event WHERE guid='e2'"))
        // The bitmap thumbnail written by the old data source must still be present as a non-empty
        // value.
        assertTrue(query("SELECT videoThumbnail FROM Event WHERE guid='e1'")[0][0]!!.isNotEmpty())
        // The sick trigger's detail is also copied to the preference the event form reads.
        assertEquals("flu", Prefs.getString(EventPrefs.TRIGGER_SICK.value))
        // The old alert times were stored in milliseconds as longs: 15 * 60000 must become the int
        // 15 under the new key that ends in 1.
        assertEquals(listOf(15, 20), listOf(Prefs.getInt("rm_timer_value1", 0), Prefs.getInt("vns_timer_value1", 0)))
        // Dose times become "yyyy-MM-dd HH:mm:ss" strings, and the remote flag again selects
        // "none" over "add".
        assertEquals(listOf(listOf("r1", "2023-11-14 12:00:00", "add"), listOf("r2", "2023-12-15 12:00:00", "none")),
            query("SELECT guid, dateTimeAdministered, actionType FROM RescueMed ORDER BY guid"))

        assertEquals(listOf(listOf("v1", "2023-11-14 12:00:00", "add"), listOf("v2", "2023-12-15 12:00:00", "none")),
            query("SELECT guid, dateTimeAdministered, actionType FROM VNSSwipe ORDER BY guid"))

        // The old doses and swipes show in the More tab's lists.
        for ((entry, row) in listOf(R.string.rescue_meds to "November 14, 2023", R.string.vns_usage to "December 15, 2023")) {
            val more = StartApp.launch(DashboardActivity::class.java)
            Ui.click(more, more.getString(R.string.more))
            Ui.click(more, more.getString(entry))
            Ui.waitUntil("the old records of ${more.getString(entry)}") { StartApp.screenTexts(more).any { it.startsWith(row) } }
        }

        // The first event's details show its converted values.
        val details = StartApp.launch(EventDetailsActivity::class.java, "guid=e1")
        Ui.waitUntil("the details") { "Tonic Clonic" in StartApp.screenTexts(details) }
        // The length of 3725 seconds is expected to show as " 1 hrs 2 min 5 sec". The twitch label
        // and its detail are separate texts.
        assertTrue(StartApp.screenTexts(details).containsAll(listOf("November 15, 2023  12:00 PM", " 1 hrs 2 min 5 sec", "Good",
            "Overtired or irregular sleep", "Sick", "flu", "Had an aura", "Muscle twitch in", "left arm", "Sleepy")))
        // The third shows its seizure's time, not its entry time, its type and its post-event notes.
        val aura = StartApp.launch(EventDetailsActivity::class.java, "guid=e3")
        // Waits for the post-event notes, the last thing this screen needs to show.
        Ui.waitUntil("the third event's details") { "Slept two hours" in StartApp.screenTexts(aura) }
        assertTrue(StartApp.screenTexts(aura).toString(), StartApp.screenTexts(aura).containsAll(listOf("June 04, 2022  06:20 PM", "Aura Only")))
    }

    @Test
    fun conversionsOfTheOldValues() {
        // type_ISSeverity is Int.MAX_VALUE, length_sec is empty, and the trigger, aura and post
        // lists each hold an entry named Other with a detail.
        val e = Events(type = "8", type_ISSeverity = "2147483647", triggermood = "2", length_sec = "",
            triggerdiet = names("Irregular Diet", "Other=noise"), descriptaura = names("Other=stare", "Muscle stiffness in=legs"),
            postDescriptions = names("Other=tired"), descriptnotes = "[]")
        // The steps run in this order: the converters first, then setDefaultValue and
        // checkNullFillEmpty.
        MigrationUtil.moodAndSeizureTypeUpdate(e, app)
        MigrationUtil.secMinHour(e)
        MigrationUtil.triggerUpdate(e, app)
        MigrationUtil.descriptionUpdate(e, app)
        MigrationUtil.postDescriptionUpdate(e, app)
        MigrationUtil.setDefaultValue(e)
        MigrationUtil.checkNullFillEmpty(e)
        // Type 8 becomes "Myoclonic Cluster" and mood 2 becomes "Normal". The maximal severity
        // becomes "". The empty seconds make all three length fields "0". Each Other detail moves
        // into its own other-value field, and its entry leaves the list. The "[]" notes become "".
        assertEquals(listOf("Myoclonic Cluster", "", "", "Normal", "0", "0", "0", "Irregular Diet", "noise", "", "legs", "stare", "tired", "", "", "SSD", "Yes"),
            with(e) { listOf(type, myoClusterCount, type_ISSeverity, triggermood, length_hr, length_min, length_sec, triggerdiet, triggerothervalue,
                descriptaura, descriptmuscstiffvalue, descriptothervalue, postothervalue, postDescriptions, descriptnotes, descriptType, logPostDescript) })
        // The "other" details go where the event form reads them.
        assertEquals(listOf("noise", "stare", "tired"),
            listOf(EventPrefs.TRIGGER_OTHER, EventPrefs.DESCRIPTION_OTHER, EventPrefs.POST_DESCRIPTION_OTHER).map { Prefs.getString(it.value) })
        // An unreadable index leaves the value as it was.
        val bad = Events(type = "x", triggermood = "9").also { MigrationUtil.moodAndSeizureTypeUpdate(it, app) }
        // An unknown type such as "x" and a mood index of 9 are both left unchanged.
        assertEquals(listOf("x", "9"), listOf(bad.type, bad.triggermood))
    }
}
