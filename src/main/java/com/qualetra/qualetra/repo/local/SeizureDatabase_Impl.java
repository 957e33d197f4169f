/*
 * Creates, checks and opens the SQLite database behind SeizureDatabase, which holds three tables
 * (Event, RescueMed and VNSSwipe), each keyed by a non-null text guid. createOpenHelper builds a
 * RoomOpenHelper delegate for schema version 2 that can create, drop, validate and open that
 * schema, then hands it to the configured SupportSQLiteOpenHelper factory. When the database
 * opens, the delegate stores the handle and starts the invalidation tracker from
 * createInvalidationTracker, which watches the same three tables. The DAO getters each create one
 * implementation bound to this instance on first use. clearAllTables empties all three tables in
 * one transaction and then compacts the file.
 */
package com.qualetra.qualetra.repo.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.qualetra.qualetra.repo.local.events.EventsDao;
import com.qualetra.qualetra.repo.local.events.EventsDao_Impl;
import com.qualetra.qualetra.repo.local.rescuemeds.RescueMedsDao;
import com.qualetra.qualetra.repo.local.rescuemeds.RescueMedsDao_Impl;
import com.qualetra.qualetra.repo.local.vnsswipe.VnsSwipeDao;
import com.qualetra.qualetra.repo.local.vnsswipe.VnsSwipeDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class SeizureDatabase_Impl extends SeizureDatabase {
  /**
   * Cached EventsDao, created on first call to eventDeo; volatile so a thread that finds it
   * non-null without taking the lock also sees a fully built object.
   */
  private volatile EventsDao _eventsDao;

  /**
   * Cached RescueMedsDao for rescueMedsDeo, published the same way as _eventsDao.
   */
  private volatile RescueMedsDao _rescueMedsDao;

  /**
   * Cached VnsSwipeDao for vnsSwipe, published the same way as _eventsDao.
   */
  private volatile VnsSwipeDao _vnsSwipeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 2 is compared with the version stored in the file, and RoomOpenHelper
    // then calls the create, migrate or drop-and-recreate hooks below depending on the migrations
    // configured for the database; the two hash strings passed after the delegate are the identity
    // values it checks against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Event has 78 columns, all TEXT except isRemote (INTEGER) and tempAWSThumbnail (BLOB);
        // any column added or renamed here must also be added to _columnsEvent in
        // onValidateSchema, or every open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`guid` TEXT NOT NULL, `dateTimeEntered` TEXT, `AWSHighResolutionVideoUrl` TEXT, `videoPath` TEXT, `videoThumbnail` TEXT, `createdAt` TEXT, `vnsUsedBy` TEXT, `vnsNumTimesUsed` TEXT, `vnsStoppedSeizure` TEXT, `vnsDecreasedIntensity` TEXT, `vnsDecreasedAfterEffects` TEXT, `triggers` TEXT, `triggerNotes` TEXT, `otherTriggers` TEXT, `descriptionNotes` TEXT, `descriptions` TEXT, `lengthInSeconds` TEXT, `otcm` TEXT, `logTriggers` TEXT, `flagged` TEXT, `vnsSwipes` TEXT, `rescueMeds` TEXT, `descriptionType` TEXT, `vnsProfileDateActive` TEXT, `vnsMagnetUsed` TEXT, `mood` TEXT, `seizureType` TEXT, `PostEventNotes` TEXT, `personalDescriptionNum` TEXT, `logPostDescription` TEXT, `lastUpdated` TEXT, `postDescriptions` TEXT, `EnteredDevice` TEXT, `EnteredOS` TEXT, `EnteredPlatform` TEXT, `EventLocationLAT` TEXT, `EventLocationLNG` TEXT, `Event_UTC_DateTime` TEXT, `MarkedTimeA` TEXT, `MyoClusterCount` TEXT, `PersonalDescriptLabel` TEXT, `descriptautomove` TEXT, `descriptawareness` TEXT, `descriptlosscomm` TEXT, `descriptmuscstiffvalue` TEXT, `descriptmusstiff` TEXT, `descriptmustwitch` TEXT, `descriptmustwitval` TEXT, `descriptother` TEXT, `descriptothervalue` TEXT, `descripturinebowel` TEXT, `length_hr` TEXT, `length_min` TEXT, `localVideoPath` TEXT, `posteventrecalection` TEXT, `postlosscommuni` TEXT, `postmusweakness` TEXT, `postother` TEXT, `postothervalue` TEXT, `postsleepy` TEXT, `triggerAlcDruguse` TEXT, `triggerchangeinmed` TEXT, `triggerhormonal` TEXT, `triggerlight` TEXT, `triggerothervalue` TEXT, `triggeroverheated` TEXT, `triggersick` TEXT, `triggersickdescript` TEXT, `triggerstress` TEXT, `triggertired` TEXT, `type_ISSeverity` TEXT, `type_ISSpasmNum` TEXT, `youtubeThumbnail` TEXT, `youtubeurl` TEXT, `logPostDescriptionNotes` TEXT, `isRemote` INTEGER, `tempAWSThumbnail` BLOB, `actionType` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RescueMed` (`guid` TEXT NOT NULL, `lastUpdated` TEXT, `medication` TEXT, `notes` TEXT, `dose` TEXT, `units` TEXT, `eventId` TEXT, `createdAt` TEXT, `dateTimeAdministered` TEXT, `isRemote` INTEGER, `Last_Synced_GMT` TEXT, `actionType` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VNSSwipe` (`guid` TEXT NOT NULL, `lastUpdated` TEXT, `notes` TEXT, `eventId` TEXT, `createdAt` TEXT, `isRemote` INTEGER, `dateTimeAdministered` TEXT, `Last_Synced_GMT` TEXT, `Magnet_Used_By` TEXT, `actionType` TEXT, PRIMARY KEY(`guid`))");
        // room_master_table records which schema identity the file was built with, so a later open
        // can detect a changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row; the stored hash must equal the
        // first hash passed to RoomOpenHelper, or the next open reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '659cef65ecaf7832c5ff1b564671e865')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping with IF EXISTS lets this run on a file where some of the tables are missing.
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
        _db.execSQL("DROP TABLE IF EXISTS `RescueMed`");
        _db.execSQL("DROP TABLE IF EXISTS `VNSSwipe`");
        // Callbacks learn of the destructive migration only after all three tables are gone;
        // mCallbacks is null when no callbacks were registered, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new file, so callbacks can seed data into tables
        // that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is initialised and before callbacks run, because
        // both may issue queries through this database.
        mDatabase = _db;
        // Installs the tracking for the three tables named in createInvalidationTracker; observers
        // get no change notifications until this has run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text-search content-sync triggers before migration steps alter tables;
        // none of the three tables here is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The map capacity equals the Event column count of 78. If a file's Event
        // table lacked the mood column, the equals check fails and the result carries both
        // descriptions, so the open fails instead of running queries against a different schema.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(78);
        // Column arguments are name, SQL type, not-null flag, primary-key position and default
        // value; guid is the only column with not-null true and primary-key position 1, and every
        // other column is nullable with no default.
        _columnsEvent.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("dateTimeEntered", new TableInfo.Column("dateTimeEntered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("AWSHighResolutionVideoUrl", new TableInfo.Column("AWSHighResolutionVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("videoThumbnail", new TableInfo.Column("videoThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsUsedBy", new TableInfo.Column("vnsUsedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsNumTimesUsed", new TableInfo.Column("vnsNumTimesUsed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsStoppedSeizure", new TableInfo.Column("vnsStoppedSeizure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsDecreasedIntensity", new TableInfo.Column("vnsDecreasedIntensity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsDecreasedAfterEffects", new TableInfo.Column("vnsDecreasedAfterEffects", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggers", new TableInfo.Column("triggers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggerNotes", new TableInfo.Column("triggerNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("otherTriggers", new TableInfo.Column("otherTriggers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptionNotes", new TableInfo.Column("descriptionNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptions", new TableInfo.Column("descriptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("lengthInSeconds", new TableInfo.Column("lengthInSeconds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("otcm", new TableInfo.Column("otcm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("logTriggers", new TableInfo.Column("logTriggers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("flagged", new TableInfo.Column("flagged", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsSwipes", new TableInfo.Column("vnsSwipes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("rescueMeds", new TableInfo.Column("rescueMeds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptionType", new TableInfo.Column("descriptionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsProfileDateActive", new TableInfo.Column("vnsProfileDateActive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vnsMagnetUsed", new TableInfo.Column("vnsMagnetUsed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("mood", new TableInfo.Column("mood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("seizureType", new TableInfo.Column("seizureType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("PostEventNotes", new TableInfo.Column("PostEventNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("personalDescriptionNum", new TableInfo.Column("personalDescriptionNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("logPostDescription", new TableInfo.Column("logPostDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("postDescriptions", new TableInfo.Column("postDescriptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("EnteredDevice", new TableInfo.Column("EnteredDevice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("EnteredOS", new TableInfo.Column("EnteredOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("EnteredPlatform", new TableInfo.Column("EnteredPlatform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("EventLocationLAT", new TableInfo.Column("EventLocationLAT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("EventLocationLNG", new TableInfo.Column("EventLocationLNG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("Event_UTC_DateTime", new TableInfo.Column("Event_UTC_DateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("MarkedTimeA", new TableInfo.Column("MarkedTimeA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("MyoClusterCount", new TableInfo.Column("MyoClusterCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("PersonalDescriptLabel", new TableInfo.Column("PersonalDescriptLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptautomove", new TableInfo.Column("descriptautomove", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptawareness", new TableInfo.Column("descriptawareness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptlosscomm", new TableInfo.Column("descriptlosscomm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptmuscstiffvalue", new TableInfo.Column("descriptmuscstiffvalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptmusstiff", new TableInfo.Column("descriptmusstiff", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptmustwitch", new TableInfo.Column("descriptmustwitch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptmustwitval", new TableInfo.Column("descriptmustwitval", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptother", new TableInfo.Column("descriptother", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descriptothervalue", new TableInfo.Column("descriptothervalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("descripturinebowel", new TableInfo.Column("descripturinebowel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("length_hr", new TableInfo.Column("length_hr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("length_min", new TableInfo.Column("length_min", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("localVideoPath", new TableInfo.Column("localVideoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("posteventrecalection", new TableInfo.Column("posteventrecalection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("postlosscommuni", new TableInfo.Column("postlosscommuni", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("postmusweakness", new TableInfo.Column("postmusweakness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("postother", new TableInfo.Column("postother", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("postothervalue", new TableInfo.Column("postothervalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("postsleepy", new TableInfo.Column("postsleepy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggerAlcDruguse", new TableInfo.Column("triggerAlcDruguse", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggerchangeinmed", new TableInfo.Column("triggerchangeinmed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggerhormonal", new TableInfo.Column("triggerhormonal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggerlight", new TableInfo.Column("triggerlight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggerothervalue", new TableInfo.Column("triggerothervalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggeroverheated", new TableInfo.Column("triggeroverheated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggersick", new TableInfo.Column("triggersick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggersickdescript", new TableInfo.Column("triggersickdescript", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggerstress", new TableInfo.Column("triggerstress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("triggertired", new TableInfo.Column("triggertired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("type_ISSeverity", new TableInfo.Column("type_ISSeverity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("type_ISSpasmNum", new TableInfo.Column("type_ISSpasmNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("youtubeThumbnail", new TableInfo.Column("youtubeThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("youtubeurl", new TableInfo.Column("youtubeurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("logPostDescriptionNotes", new TableInfo.Column("logPostDescriptionNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isRemote must stay INTEGER and tempAWSThumbnail BLOB here to match the CREATE statement;
        // a type change on either side alone breaks validation.
        _columnsEvent.put("isRemote", new TableInfo.Column("isRemote", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("tempAWSThumbnail", new TableInfo.Column("tempAWSThumbnail", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the CREATE statement declares no foreign keys or indices; an index added
        // to the table without being listed here would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "Event");
        // The first table that differs ends validation, so RescueMed and VNSSwipe are not checked
        // when Event already mismatches.
        if (! _infoEvent.equals(_existingEvent)) {
          // The message names the table, then the model class it maps to, then the expected and
          // found layouts, which is what a developer sees when the open is refused.
          return new RoomOpenHelper.ValidationResult(false, "Event(com.qualetra.qualetra.repo.api.retrofit.events.model.Events).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // RescueMed has 12 columns, matching the capacity; eventId is plain nullable text with no
        // foreign key, so rows are not tied to Event rows by the database.
        final HashMap<String, TableInfo.Column> _columnsRescueMed = new HashMap<String, TableInfo.Column>(12);
        _columnsRescueMed.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("medication", new TableInfo.Column("medication", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("dose", new TableInfo.Column("dose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("dateTimeAdministered", new TableInfo.Column("dateTimeAdministered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("isRemote", new TableInfo.Column("isRemote", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("Last_Synced_GMT", new TableInfo.Column("Last_Synced_GMT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRescueMed.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRescueMed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRescueMed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRescueMed = new TableInfo("RescueMed", _columnsRescueMed, _foreignKeysRescueMed, _indicesRescueMed);
        final TableInfo _existingRescueMed = TableInfo.read(_db, "RescueMed");
        // Reached only when Event already matched.
        if (! _infoRescueMed.equals(_existingRescueMed)) {
          return new RoomOpenHelper.ValidationResult(false, "RescueMed(com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin).\n"
                  + " Expected:\n" + _infoRescueMed + "\n"
                  + " Found:\n" + _existingRescueMed);
        }
        // VNSSwipe has 10 columns, matching the capacity, and like RescueMed it carries eventId
        // without a declared foreign key.
        final HashMap<String, TableInfo.Column> _columnsVNSSwipe = new HashMap<String, TableInfo.Column>(10);
        _columnsVNSSwipe.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("isRemote", new TableInfo.Column("isRemote", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("dateTimeAdministered", new TableInfo.Column("dateTimeAdministered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("Last_Synced_GMT", new TableInfo.Column("Last_Synced_GMT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("Magnet_Used_By", new TableInfo.Column("Magnet_Used_By", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVNSSwipe.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVNSSwipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVNSSwipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVNSSwipe = new TableInfo("VNSSwipe", _columnsVNSSwipe, _foreignKeysVNSSwipe, _indicesVNSSwipe);
        final TableInfo _existingVNSSwipe = TableInfo.read(_db, "VNSSwipe");
        if (! _infoVNSSwipe.equals(_existingVNSSwipe)) {
          return new RoomOpenHelper.ValidationResult(false, "VNSSwipe(com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes).\n"
                  + " Expected:\n" + _infoVNSSwipe + "\n"
                  + " Found:\n" + _existingVNSSwipe);
        }
        // Only reached when all three tables match their expected layouts, which lets the open
        // continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "659cef65ecaf7832c5ff1b564671e865", "ee29aeab2277fa9c17034a7157624a7b");
    // config.name picks the database file the helper opens, and the callback routes every
    // lifecycle event through the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // Using the factory from the configuration lets the caller choose the underlying SQLite
    // implementation without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly; a table left out here would never notify
    // observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Event","RescueMed","VNSSwipe");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was configured to allow
    // main-thread queries, since the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than directly on _db, so the invalidation
      // tracker sees the writes and notifies observers of all three tables.
      super.beginTransaction();
      // Delete order does not matter because no foreign keys link the tables.
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `RescueMed`");
      _db.execSQL("DELETE FROM `VNSSwipe`");
      // Without this mark, endTransaction rolls back and all three tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Always runs, so a failed delete still releases the transaction before the cleanup below.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file first so VACUUM can
      // reclaim the freed pages; the returned cursor is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when this call was nested
      // inside a caller's transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, which the
    // database base class uses to check that the required converters are available.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventsDao.class, EventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RescueMedsDao.class, RescueMedsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VnsSwipeDao.class, VnsSwipeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because this database declares no auto-migration specifications.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so moving between schema versions depends only on the migrations
    // or fallback behaviour set when the database is built.
    return new ArrayList<Migration>();
  }

  @Override
  public EventsDao eventDeo() {
    // Fast path without locking; the volatile read makes this safe to rely on once the instance
    // exists.
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      // All three getters lock on this same instance, so creating one DAO briefly blocks
      // first-time creation of the others.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO while this
        // one waited, which keeps it to a single instance per database.
        if(_eventsDao == null) {
          _eventsDao = new EventsDao_Impl(this);
        }
        return _eventsDao;
      }
    }
  }

  @Override
  public RescueMedsDao rescueMedsDeo() {
    // Same lazy single-instance pattern as eventDeo, for the RescueMed table's DAO.
    if (_rescueMedsDao != null) {
      return _rescueMedsDao;
    } else {
      synchronized(this) {
        if(_rescueMedsDao == null) {
          _rescueMedsDao = new RescueMedsDao_Impl(this);
        }
        return _rescueMedsDao;
      }
    }
  }

  @Override
  public VnsSwipeDao vnsSwipe() {
    // Same lazy single-instance pattern as eventDeo, for the VNSSwipe table's DAO.
    if (_vnsSwipeDao != null) {
      return _vnsSwipeDao;
    } else {
      synchronized(this) {
        if(_vnsSwipeDao == null) {
          _vnsSwipeDao = new VnsSwipeDao_Impl(this);
        }
        return _vnsSwipeDao;
      }
    }
  }
}
