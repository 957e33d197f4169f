package com.qualetra.qualetra

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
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
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class MigrationJobTest {
    private val app = ApplicationProvider.getApplicationContext<SeizureApplication>()

    // The older version's CREATE statements, as QualeTraSQLiteHelper, RescueMedDataSource and VNSDataSource run them.
    private val oldSchema = listOf(
        "CREATE TABLE IF NOT EXISTS Events (_id \t\t\t            INTEGER PRIMARY KEY,timeStamp                INTEGER,triggers                 TEXT,triggerNotes             TEXT,videoPath                TEXT,videoThumbnail           BLOB,PostEventNotes           TEXT,mood                     INTEGER,seizureType              INTEGER,isRemote                 BOOLEAN,typeDetail               TEXT,otcMedicine              TEXT,otherTriggers            TEXT,descriptionNotes         TEXT,descriptions             TEXT,lengthInSeconds          INTEGER,timerMarkInSeconds       INTEGER,lastUpdated              INTEGER,guid                     TEXT,rescueMeds               TEXT,vnsSwipes                TEXT,vnsProfileDateActive     TEXT,vnsMagnetUsed            TEXT,vnsUsedBy                TEXT,vnsNumTimesUsed          TEXT,vnsStoppedSeizure        TEXT,vnsDecreasedIntensity    TEXT,vnsDecreasedAfterEffects TEXT,flagged                  TEXT,personalDescriptionNum   TEXT,personalDescriptionLabel TEXT,otcm                     TEXT,logTriggers              TEXT,descriptionDetail        TEXT,descriptionType          TEXT,postDescriptions         TEXT,logPostDescription       TEXT,logPostDescriptionNotes  TEXT,lat                      FLOAT,longVal                  FLOAT,dateTimeEntered          INTEGER,createdAt \t\t        INTEGER);",
        "CREATE TABLE IF NOT EXISTS EventMoods (_id       INTEGER PRIMARY KEY,name      TEXT,createdAt INTEGER);",
        "CREATE TABLE IF NOT EXISTS RescueMeds (_id \t\t\t            INTEGER PRIMARY KEY,dateTimeAdministered     INTEGER,guid                     TEXT,lastUpdated              INTEGER,medication               TEXT,notes                    TEXT,dose                     FLOAT,isRemote                 BOOLEAN,units                    TEXT,eventId                  TEXT,createdAt \t\t        INTEGER);",
        "CREATE TABLE IF NOT EXISTS VNSSwipes (_id \t\t\t            INTEGER PRIMARY KEY,dateTimeAdministered     INTEGER,guid                     TEXT,lastUpdated              INTEGER,isRemote                 BOOLEAN,notes                    TEXT,eventId                  TEXT,createdAt \t\t        INTEGER);",
    )

    private fun names(vararg n: String) = n.joinToString(",", "[", "]") { "{\"Name\":\"${it.substringBefore('=')}\",\"Details\":\"${it.substringAfter('=', "")}\"}" }

    private fun oldDatabase() {
        val thumbnail = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val file = app.getDatabasePath("ST.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            oldSchema.forEach { db.execSQL(it) }
            db.version = 1
            fun row(table: String, vararg v: Pair<String, Any>) =
                db.insert(table, null, ContentValues().apply { v.forEach { (k, x) -> if (x is ByteArray) put(k, x) else put(k, x.toString()) } })
            row("Events", "guid" to "e1", "dateTimeEntered" to 1700049600, "createdAt" to 1700049600, "seizureType" to 11, "mood" to 3,
                "lengthInSeconds" to 3725, "isRemote" to 1, "videoThumbnail" to thumbnail,
                "triggers" to names("Sick=flu", "Overtired or irregular sleep"), "descriptions" to names("Had an aura", "Muscle twitch in=left arm"),
                "postDescriptions" to names("Sleepy"), "rescueMeds" to "[{\"GUID\":\"r1\"},{\"GUID\":\"r2\"}]", "vnsSwipes" to "[{\"id\":\"v1\"},{\"id\":\"v2\"}]")
            row("Events", "guid" to "e2", "dateTimeEntered" to 1702728000, "createdAt" to 1702728000, "seizureType" to 6, "typeDetail" to "4;2",
                "mood" to 4, "lengthInSeconds" to 40, "isRemote" to 0, "triggers" to "[]", "rescueMeds" to "[]", "vnsSwipes" to "[]")
            for ((i, t) in listOf(1699963200, 1702641600).withIndex()) {
                row("RescueMeds", "guid" to "r${i + 1}", "dateTimeAdministered" to t, "createdAt" to t, "lastUpdated" to t, "medication" to "Diazepam",
                    "dose" to 2.5, "units" to "mg", "eventId" to "e1", "isRemote" to i)
                row("VNSSwipes", "guid" to "v${i + 1}", "dateTimeAdministered" to t, "createdAt" to t, "lastUpdated" to t, "eventId" to "e1", "isRemote" to i)
            }
        }
        // The older version's preferences: alert times in ms, the feature switches.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("rm_timer_value", 15 * 60_000L)
            .putLong("vns_timer_value", 20 * 60_000L).putBoolean("rescueMedsEnabled", true).putBoolean("vnsSwipesEnabled", true).commit()
    }

    private fun query(sql: String): List<List<String?>> =
        SQLiteDatabase.openDatabase(app.getDatabasePath("ST.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
        }

    @Test
    fun oldDatabaseOpensWithItsRecordsConvertedAndListed() {
        oldDatabase()
        val dashboard = StartApp.launch(DashboardActivity::class.java)
        Ui.waitUntil("the converted events") { query("SELECT mood FROM Event WHERE guid='e2'").firstOrNull()?.get(0) == "Bad" }
        Ui.waitUntil("the old events in the list") {
            StartApp.screenTexts(dashboard).let { t -> t.any { it.startsWith("November 15, 2023") } && t.any { it.startsWith("December 16, 2023") } }
        }
        assertTrue(StartApp.screenTexts(dashboard).containsAll(listOf("Tonic Clonic", "Infantile Spasms (cluster)")))
        assertEquals(listOf(
            listOf("e1", "Tonic Clonic", "Good", "2023-11-15 12:00:00", "1", "2", "5", "Sick", "flu", "Overtired or irregular sleep", "",
                "Had an aura", "left arm", "Sleepy", "r1,r2", "v1,v2", "2", "none"),
            listOf("e2", "Infantile Spasms (cluster)", "Bad", "2023-12-16 12:00:00", "0", "0", "40", null, null, null, "",
                null, null, null, "", "", "0", "add")),
            query("SELECT guid, seizureType, mood, createdAt, length_hr, length_min, lengthInSeconds, triggersick, triggersickdescript, triggertired, " +
                "triggers, descriptions, descriptmustwitval, postsleepy, rescueMeds, vnsSwipes, vnsNumTimesUsed, actionType FROM Event ORDER BY guid"))
        assertEquals(listOf(listOf("4", "3")), query("SELECT type_ISSpasmNum, type_ISSeverity FROM Event WHERE guid='e2'"))
        assertTrue(query("SELECT videoThumbnail FROM Event WHERE guid='e1'")[0][0]!!.isNotEmpty())
        assertEquals("flu", Prefs.getString(EventPrefs.TRIGGER_SICK.value))
        assertEquals(listOf(15, 20), listOf(Prefs.getInt("rm_timer_value1", 0), Prefs.getInt("vns_timer_value1", 0)))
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
        assertTrue(StartApp.screenTexts(details).containsAll(listOf("November 15, 2023  12:00 PM", " 1 hrs 2 min 5 sec", "Good",
            "Overtired or irregular sleep", "Sick", "flu", "Had an aura", "Muscle twitch in", "left arm", "Sleepy")))
    }

    @Test
    fun conversionsOfTheOldValues() {
        val e = Events(type = "8", type_ISSeverity = "2147483647", triggermood = "2", length_sec = "",
            triggerdiet = names("Irregular Diet", "Other=noise"), descriptaura = names("Other=stare", "Muscle stiffness in=legs"),
            postDescriptions = names("Other=tired"), descriptnotes = "[]")
        MigrationUtil.moodAndSeizureTypeUpdate(e, app)
        MigrationUtil.secMinHour(e)
        MigrationUtil.triggerUpdate(e, app)
        MigrationUtil.descriptionUpdate(e, app)
        MigrationUtil.postDescriptionUpdate(e, app)
        MigrationUtil.setDefaultValue(e)
        MigrationUtil.checkNullFillEmpty(e)
        assertEquals(listOf("Myoclonic Cluster", "", "", "Normal", "0", "0", "0", "Irregular Diet", "noise", "", "legs", "stare", "tired", "", "", "SSD", "Yes"),
            with(e) { listOf(type, myoClusterCount, type_ISSeverity, triggermood, length_hr, length_min, length_sec, triggerdiet, triggerothervalue,
                descriptaura, descriptmuscstiffvalue, descriptothervalue, postothervalue, postDescriptions, descriptnotes, descriptType, logPostDescript) })
        // The "other" details go where the event form reads them.
        assertEquals(listOf("noise", "stare", "tired"),
            listOf(EventPrefs.TRIGGER_OTHER, EventPrefs.DESCRIPTION_OTHER, EventPrefs.POST_DESCRIPTION_OTHER).map { Prefs.getString(it.value) })
        // An unreadable index leaves the value as it was.
        val bad = Events(type = "x", triggermood = "9").also { MigrationUtil.moodAndSeizureTypeUpdate(it, app) }
        assertEquals(listOf("x", "9"), listOf(bad.type, bad.triggermood))
    }
}
