/*
 * Holds the single Room migration from schema 1 to 2 as a top-level value, which Room applies only
 * when it is passed to the database builder. Its migrate body runs three fixed phases: it creates
 * the tables, copies the rows and drops the old tables. It then raises a preference flag through
 * Prefs, so Prefs must already be built when Room opens a version-1 file, or that write throws.
 */
package com.qualetra.qualetra.repo.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.util.PrefKeys

/**
 * Takes the older app's ST.db (version 1, written by QualeTraSQLiteHelper) to the Room schema of
 * version 2: the new tables are created exactly as SeizureDatabase_Impl.createAllTables creates
 * them, the old rows are copied over column by column (same column names; the seizure's time
 * timeStamp goes to dateTimeEntered, the post-event notes logPostDescriptionNotes to
 * PostEventNotes, the old BLOB videoThumbnail to tempAWSThumbnail, typeDetail to type_ISSeverity,
 * lat/longVal to the event location), and the old tables are dropped. The copied values are
 * still in the old formats (indices, JSON lists, seconds); DashboardViewModel.migrateDb converts
 * them through MigrationUtil afterwards, asked for through IS_DB_MIGRATION_NEEDED.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    // Android's SQLiteOpenHelper runs an upgrade inside a transaction, so an exception from any
    // statement here rolls all of them back and leaves the file at version 1. The Prefs flag is
    // written last, so it is set only after every SQL step has succeeded.
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing Event table untouched, and the copy below then adds to
        // it. Because guid is a NOT NULL primary key, an old row whose guid is NULL or already
        // present aborts the whole migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`guid` TEXT NOT NULL, `dateTimeEntered` TEXT, `AWSHighResolutionVideoUrl` TEXT, `videoPath` TEXT, `videoThumbnail` TEXT, `createdAt` TEXT, `vnsUsedBy` TEXT, `vnsNumTimesUsed` TEXT, `vnsStoppedSeizure` TEXT, `vnsDecreasedIntensity` TEXT, `vnsDecreasedAfterEffects` TEXT, `triggers` TEXT, `triggerNotes` TEXT, `otherTriggers` TEXT, `descriptionNotes` TEXT, `descriptions` TEXT, `lengthInSeconds` TEXT, `otcm` TEXT, `logTriggers` TEXT, `flagged` TEXT, `vnsSwipes` TEXT, `rescueMeds` TEXT, `descriptionType` TEXT, `vnsProfileDateActive` TEXT, `vnsMagnetUsed` TEXT, `mood` TEXT, `seizureType` TEXT, `PostEventNotes` TEXT, `personalDescriptionNum` TEXT, `logPostDescription` TEXT, `lastUpdated` TEXT, `postDescriptions` TEXT, `EnteredDevice` TEXT, `EnteredOS` TEXT, `EnteredPlatform` TEXT, `EventLocationLAT` TEXT, `EventLocationLNG` TEXT, `Event_UTC_DateTime` TEXT, `MarkedTimeA` TEXT, `MyoClusterCount` TEXT, `PersonalDescriptLabel` TEXT, `descriptautomove` TEXT, `descriptawareness` TEXT, `descriptlosscomm` TEXT, `descriptmuscstiffvalue` TEXT, `descriptmusstiff` TEXT, `descriptmustwitch` TEXT, `descriptmustwitval` TEXT, `descriptother` TEXT, `descriptothervalue` TEXT, `descripturinebowel` TEXT, `length_hr` TEXT, `length_min` TEXT, `localVideoPath` TEXT, `posteventrecalection` TEXT, `postlosscommuni` TEXT, `postmusweakness` TEXT, `postother` TEXT, `postothervalue` TEXT, `postsleepy` TEXT, `triggerAlcDruguse` TEXT, `triggerchangeinmed` TEXT, `triggerhormonal` TEXT, `triggerlight` TEXT, `triggerothervalue` TEXT, `triggeroverheated` TEXT, `triggersick` TEXT, `triggersickdescript` TEXT, `triggerstress` TEXT, `triggertired` TEXT, `type_ISSeverity` TEXT, `type_ISSpasmNum` TEXT, `youtubeThumbnail` TEXT, `youtubeurl` TEXT, `logPostDescriptionNotes` TEXT, `isRemote` INTEGER, `tempAWSThumbnail` BLOB, `actionType` TEXT, PRIMARY KEY(`guid`))")
        // Last_Synced_GMT and actionType have no source column in the old table and stay NULL
        // after the copy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RescueMed` (`guid` TEXT NOT NULL, `lastUpdated` TEXT, `medication` TEXT, `notes` TEXT, `dose` TEXT, `units` TEXT, `eventId` TEXT, `createdAt` TEXT, `dateTimeAdministered` TEXT, `isRemote` INTEGER, `Last_Synced_GMT` TEXT, `actionType` TEXT, PRIMARY KEY(`guid`))")
        // Last_Synced_GMT, Magnet_Used_By and actionType have no source column and stay NULL after
        // the copy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VNSSwipe` (`guid` TEXT NOT NULL, `lastUpdated` TEXT, `notes` TEXT, `eventId` TEXT, `createdAt` TEXT, `isRemote` INTEGER, `dateTimeAdministered` TEXT, `Last_Synced_GMT` TEXT, `Magnet_Used_By` TEXT, `actionType` TEXT, PRIMARY KEY(`guid`))")

        // Target and source columns pair by position, not by name, 36 to 36. Event columns left
        // out of the list, such as actionType, Event_UTC_DateTime and the descript*, trigger* and
        // post* detail columns, stay NULL. Copied rows therefore carry no sync mark, and the IS
        // NULL test in EventsDao_Impl.getAllEventsNotDeleted still counts them as live.
        db.execSQL(
            "INSERT INTO `Event` (" +
            "`guid`, `dateTimeEntered`, `videoPath`, `createdAt`, `vnsUsedBy`, `vnsNumTimesUsed`," +
            "`vnsStoppedSeizure`, `vnsDecreasedIntensity`, `vnsDecreasedAfterEffects`, `triggers`, `triggerNotes`, `otherTriggers`," +
            "`descriptionNotes`, `descriptions`, `lengthInSeconds`, `otcm`, `logTriggers`, `flagged`," +
            "`vnsSwipes`, `rescueMeds`, `descriptionType`, `vnsProfileDateActive`, `vnsMagnetUsed`, `mood`," +
            "`seizureType`, `PostEventNotes`, `personalDescriptionNum`, `logPostDescription`, `lastUpdated`, `postDescriptions`," +
            "`logPostDescriptionNotes`, `isRemote`, `tempAWSThumbnail`, `type_ISSeverity`, `EventLocationLAT`, `EventLocationLNG`) " +
            "SELECT " +
            "`guid`, `timeStamp`, `videoPath`, `createdAt`, `vnsUsedBy`, `vnsNumTimesUsed`," +
            "`vnsStoppedSeizure`, `vnsDecreasedIntensity`, `vnsDecreasedAfterEffects`, `triggers`, `triggerNotes`, `otherTriggers`," +
            "`descriptionNotes`, `descriptions`, `lengthInSeconds`, `otcm`, `logTriggers`, `flagged`," +
            "`vnsSwipes`, `rescueMeds`, `descriptionType`, `vnsProfileDateActive`, `vnsMagnetUsed`, `mood`," +
            "`seizureType`, `logPostDescriptionNotes`, `personalDescriptionNum`, `logPostDescription`, `lastUpdated`, `postDescriptions`," +
            "`logPostDescriptionNotes`, `isRemote`, `videoThumbnail`, `typeDetail`, `lat`, `longVal` FROM `Events`"
        )
        // Copies ten columns in the same order on both sides. If the old RescueMeds table lacks
        // any of them, this statement fails and the migration rolls back.
        db.execSQL(
            "INSERT INTO `RescueMed` (" +
            "`guid`, `lastUpdated`, `medication`, `notes`, `dose`, `units`," +
            "`eventId`, `createdAt`, `dateTimeAdministered`, `isRemote`) " +
            "SELECT " +
            "`guid`, `lastUpdated`, `medication`, `notes`, `dose`, `units`," +
            "`eventId`, `createdAt`, `dateTimeAdministered`, `isRemote` FROM `RescueMeds`"
        )
        // Copies seven columns in the same order on both sides. A missing source column fails the
        // migration in the same way.
        db.execSQL(
            "INSERT INTO `VNSSwipe` (" +
            "`guid`, `lastUpdated`, `notes`, `eventId`, `createdAt`, `isRemote`," +
            "`dateTimeAdministered`) " +
            "SELECT " +
            "`guid`, `lastUpdated`, `notes`, `eventId`, `createdAt`, `isRemote`," +
            "`dateTimeAdministered` FROM `VNSSwipes`"
        )

        // The drops come after all three copies, because dropping first would leave the SELECTs
        // above with no source tables.
        db.execSQL("DROP TABLE IF EXISTS `Events`")
        db.execSQL("DROP TABLE IF EXISTS `RescueMeds`")
        db.execSQL("DROP TABLE IF EXISTS `VNSSwipes`")
        // These five tables are dropped without their rows being copied anywhere, and IF EXISTS
        // lets a file that lacks any of them still migrate.
        db.execSQL("DROP TABLE IF EXISTS `EventMoods`")
        db.execSQL("DROP TABLE IF EXISTS `EventTypes`")
        db.execSQL("DROP TABLE IF EXISTS `EventTriggers`")
        db.execSQL("DROP TABLE IF EXISTS `EventDescriptions`")
        db.execSQL("DROP TABLE IF EXISTS `EventPostDescriptions`")

        // DashboardActivity then has DashboardViewModel.migrateDb convert the copied values.
        Prefs.putBoolean(PrefKeys.IS_DB_MIGRATION_NEEDED, true)
    }
}
