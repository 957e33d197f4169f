/*
 * Implements EventsDao over Room for seizure events, turning each Events object into one Event row
 * and back. The constructor prepares insert, update and delete adapters plus one reusable
 * statement per targeted query, all tied to the same RoomDatabase. __bind writes an object into
 * the 69 positional parameters shared by the insert and update, and __entity reads a row back by
 * column name. Every write runs in a database transaction, mostly as suspend calls through
 * CoroutinesRoom.execute, while insertAll and delete block the caller. Every read goes through
 * __readAll, which builds the list and frees the cursor and statement.
 */
package com.qualetra.qualetra.repo.local.events;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the `Event` table, in the style of VnsSwipeDao_Impl. Each row carries an
 * `actionType` mark ('add', 'update', 'delete' or 'none') that the queries below pick rows by.
 * Fields map to the columns that Events names in its @ColumnInfo annotations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDao_Impl implements EventsDao {
  // Every adapter and statement below is bound to this database, and each method opens its
  // transactions on it.
  private final RoomDatabase __db;

  // INSERT OR REPLACE removes a row with the same guid and then inserts the new one. Event columns
  // missing from its list, such as otcm, flagged or logPostDescriptionNotes, which MIGRATION_1_2
  // fills, therefore come back NULL after a replace.
  private final EntityInsertionAdapter<Events> __insertionAdapterOfEvents;

  // Matches by guid alone, and every other field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<Events> __deletionAdapterOfEvents;

  // UPDATE OR ABORT makes a constraint conflict abort the statement and throw. A guid with no row
  // changes nothing and is not inserted.
  private final EntityDeletionOrUpdateAdapter<Events> __updateAdapterOfEvents;

  // Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
  // acquire(), so every use below must release it in a finally block before another caller can
  // take it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRMSGUID;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVNSGUID;

  private final SharedSQLiteStatement __preparedStmtOfUpdateToDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateToUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAddEditToNone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVideoUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThumbnail;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGUID;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // Only builds the adapter objects; their SQL is compiled when each is first acquired, so
  // constructing this DAO does no database work.
  public EventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvents = new EntityInsertionAdapter<Events>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as in the sibling DAOs: a record downloaded again replaces the local row.
        return "INSERT OR REPLACE INTO `Event` (`guid`,`createdAt`,`dateTimeEntered`,`lastUpdated`,`Event_UTC_DateTime`,`seizureType`,`mood`,`length_hr`,`length_min`,`lengthInSeconds`,`type_ISSeverity`,`type_ISSpasmNum`,`MyoClusterCount`,`descriptionType`,`triggerNotes`,`descriptionNotes`,`PostEventNotes`,`postDescriptions`,`logTriggers`,`logPostDescription`,`EnteredDevice`,`EnteredOS`,`EnteredPlatform`,`EventLocationLAT`,`EventLocationLNG`,`rescueMeds`,`vnsSwipes`,`vnsUsedBy`,`vnsStoppedSeizure`,`vnsDecreasedIntensity`,`vnsDecreasedAfterEffects`,`vnsNumTimesUsed`,`vnsMagnetUsed`,`videoPath`,`AWSHighResolutionVideoUrl`,`youtubeurl`,`videoThumbnail`,`descriptions`,`descripturinebowel`,`descriptawareness`,`descriptautomove`,`descriptlosscomm`,`descriptmusstiff`,`descriptmustwitch`,`descriptother`,`descriptmuscstiffvalue`,`descriptmustwitval`,`descriptothervalue`,`triggertired`,`triggers`,`triggerAlcDruguse`,`triggerstress`,`triggerlight`,`triggeroverheated`,`triggerhormonal`,`triggersick`,`otherTriggers`,`triggerchangeinmed`,`triggersickdescript`,`triggerothervalue`,`posteventrecalection`,`postlosscommuni`,`postsleepy`,`postother`,`postmusweakness`,`postothervalue`,`isRemote`,`tempAWSThumbnail`,`actionType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Events value) {
        // Fills positions 1 to 69 in the order of the column list above, so reordering either one
        // without the other shifts values into the wrong columns.
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfEvents = new EntityDeletionOrUpdateAdapter<Events>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Event` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Events value) {
        // GUID is a non-null Kotlin property, so it is bound without a null check.
        stmt.bindString(1, value.getGUID());
      }
    };
    this.__updateAdapterOfEvents = new EntityDeletionOrUpdateAdapter<Events>(__db) {
      @Override
      public String createQuery() {
        // Uses the same 69 assignments as the insert, in the same order, so __bind serves both and
        // the WHERE placeholder comes 70th. guid is also in the SET list, so the key is rewritten
        // to the value it was matched by.
        return "UPDATE OR ABORT `Event` SET `guid` = ?,`createdAt` = ?,`dateTimeEntered` = ?,`lastUpdated` = ?,`Event_UTC_DateTime` = ?,`seizureType` = ?,`mood` = ?,`length_hr` = ?,`length_min` = ?,`lengthInSeconds` = ?,`type_ISSeverity` = ?,`type_ISSpasmNum` = ?,`MyoClusterCount` = ?,`descriptionType` = ?,`triggerNotes` = ?,`descriptionNotes` = ?,`PostEventNotes` = ?,`postDescriptions` = ?,`logTriggers` = ?,`logPostDescription` = ?,`EnteredDevice` = ?,`EnteredOS` = ?,`EnteredPlatform` = ?,`EventLocationLAT` = ?,`EventLocationLNG` = ?,`rescueMeds` = ?,`vnsSwipes` = ?,`vnsUsedBy` = ?,`vnsStoppedSeizure` = ?,`vnsDecreasedIntensity` = ?,`vnsDecreasedAfterEffects` = ?,`vnsNumTimesUsed` = ?,`vnsMagnetUsed` = ?,`videoPath` = ?,`AWSHighResolutionVideoUrl` = ?,`youtubeurl` = ?,`videoThumbnail` = ?,`descriptions` = ?,`descripturinebowel` = ?,`descriptawareness` = ?,`descriptautomove` = ?,`descriptlosscomm` = ?,`descriptmusstiff` = ?,`descriptmustwitch` = ?,`descriptother` = ?,`descriptmuscstiffvalue` = ?,`descriptmustwitval` = ?,`descriptothervalue` = ?,`triggertired` = ?,`triggers` = ?,`triggerAlcDruguse` = ?,`triggerstress` = ?,`triggerlight` = ?,`triggeroverheated` = ?,`triggerhormonal` = ?,`triggersick` = ?,`otherTriggers` = ?,`triggerchangeinmed` = ?,`triggersickdescript` = ?,`triggerothervalue` = ?,`posteventrecalection` = ?,`postlosscommuni` = ?,`postsleepy` = ?,`postother` = ?,`postmusweakness` = ?,`postothervalue` = ?,`isRemote` = ?,`tempAWSThumbnail` = ?,`actionType` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Events value) {
        __bind(stmt, value);
        // Position 70 feeds the WHERE clause. For example, an Events with GUID "g1" binds "g1" at
        // 1 and at 70, so only row g1 changes and its key stays g1.
        stmt.bindString(70, value.getGUID());
      }
    };
    this.__preparedStmtOfUpdateRMSGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites the whole rescueMeds string. Nothing here merges with the stored value, so
        // adding one GUID means passing the complete new value.
        return "UPDATE Event SET rescueMeds = ? WHERE guid = ?";
      }
    };
    this.__preparedStmtOfUpdateVNSGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // As above for vnsSwipes: the stored string is replaced, not appended to.
        return "UPDATE Event SET vnsSwipes = ? WHERE guid = ?";
      }
    };
    this.__preparedStmtOfUpdateToDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Soft delete: only the mark changes and the row stays. getAllEventsNotDeleted hides it
        // and getAllDeleted returns it until deleteByGUID, delete or nukeTable removes it.
        return "UPDATE Event SET actionType = 'delete' WHERE guid = ?";
      }
    };
    this.__preparedStmtOfUpdateToUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites whatever mark the row had. For example, a row marked 'add' becomes 'update',
        // so getAllAdded stops returning it while getAllAddedAndEdited still does.
        return "UPDATE Event SET actionType = 'update' WHERE guid = ?";
      }
    };
    this.__preparedStmtOfUpdateAddEditToNone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE without wildcards compares whole strings, case-insensitively for ASCII in SQLite,
        // so 'ADD' also matches. Rows marked 'delete' or NULL are left as they are.
        return "UPDATE Event SET actionType = 'none' WHERE actionType LIKE 'add' OR actionType LIKE 'update'";
      }
    };
    this.__preparedStmtOfUpdateVideoUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // videoPath is the column behind the AWSLowResolutionVideoUrl field.
        return "UPDATE Event SET videoPath = ? WHERE guid = ?";
      }
    };
    this.__preparedStmtOfUpdateThumbnail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the text column videoThumbnail, which backs the AWSThumbnail field; the BLOB
        // column tempAWSThumbnail is not touched.
        return "UPDATE Event SET videoThumbnail = ? WHERE guid = ?";
      }
    };
    this.__preparedStmtOfDeleteByGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard delete by key, whatever the row's mark.
        return "DELETE FROM Event WHERE guid = ?";
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, whether marked or not.
        return "DELETE FROM Event";
      }
    };
  }

  /** Binds every column in the order of the INSERT and UPDATE statements above. */
  private static void __bind(SupportSQLiteStatement stmt, Events value) {
    if (value.getGUID() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getGUID());
    }
    // From here on, each field goes to the column its @ColumnInfo names where that differs;
    // date_Time, for example, is written to createdAt.
    if (value.getDate_Time() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getDate_Time());
    }
    if (value.getDateTimeEntered() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDateTimeEntered());
    }
    if (value.getLastUpdated() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getLastUpdated());
    }
    if (value.getEvent_UTC_DateTime() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getEvent_UTC_DateTime());
    }
    if (value.getType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getType());
    }
    // triggermood is stored in mood, and type in seizureType above.
    if (value.getTriggermood() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getTriggermood());
    }
    if (value.getLength_hr() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getLength_hr());
    }
    if (value.getLength_min() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getLength_min());
    }
    // length_sec is stored in lengthInSeconds, next to the separate length_hr and length_min
    // columns, and nothing here converts between them.
    if (value.getLength_sec() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getLength_sec());
    }
    if (value.getType_ISSeverity() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getType_ISSeverity());
    }
    if (value.getType_ISSpasmNum() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getType_ISSpasmNum());
    }
    if (value.getMyoClusterCount() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getMyoClusterCount());
    }
    if (value.getDescriptType() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getDescriptType());
    }
    if (value.getTriggernotes() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getTriggernotes());
    }
    if (value.getDescriptnotes() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getDescriptnotes());
    }
    if (value.getPostnotes() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getPostnotes());
    }
    if (value.getPostDescriptions() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getPostDescriptions());
    }
    if (value.getLogTriggers() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getLogTriggers());
    }
    if (value.getLogPostDescript() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getLogPostDescript());
    }
    if (value.getEnteredDevice() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getEnteredDevice());
    }
    if (value.getEnteredOS() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.getEnteredOS());
    }
    if (value.getEnteredPlatform() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.getEnteredPlatform());
    }
    if (value.getEventLocationLAT() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getEventLocationLAT());
    }
    if (value.getEventLocationLNG() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.getEventLocationLNG());
    }
    // rmsGUIDs and vnsGUIDs are stored in rescueMeds and vnsSwipes, the same columns that
    // updateRMSGUID and updateVNSGUID overwrite.
    if (value.getRmsGUIDs() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, value.getRmsGUIDs());
    }
    if (value.getVnsGUIDs() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getVnsGUIDs());
    }
    if (value.getVNS_UsedBy() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getVNS_UsedBy());
    }
    if (value.getVNS_StoppedSeizure() == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.getVNS_StoppedSeizure());
    }
    if (value.getVNS_DecreasedIntensity() == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindString(30, value.getVNS_DecreasedIntensity());
    }
    if (value.getVNS_DecreasedAfterEffects() == null) {
      stmt.bindNull(31);
    } else {
      stmt.bindString(31, value.getVNS_DecreasedAfterEffects());
    }
    if (value.getVNS_NumTimesUsed() == null) {
      stmt.bindNull(32);
    } else {
      stmt.bindString(32, value.getVNS_NumTimesUsed());
    }
    if (value.getVNS_MagnetUsed() == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindString(33, value.getVNS_MagnetUsed());
    }
    // The low-resolution URL is stored in videoPath and AWSThumbnail in videoThumbnail, the
    // columns that updateVideoUrl and updateThumbnail target.
    if (value.getAWSLowResolutionVideoUrl() == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindString(34, value.getAWSLowResolutionVideoUrl());
    }
    if (value.getAWSHighResolutionVideoUrl() == null) {
      stmt.bindNull(35);
    } else {
      stmt.bindString(35, value.getAWSHighResolutionVideoUrl());
    }
    if (value.getYoutubeurl() == null) {
      stmt.bindNull(36);
    } else {
      stmt.bindString(36, value.getYoutubeurl());
    }
    if (value.getAWSThumbnail() == null) {
      stmt.bindNull(37);
    } else {
      stmt.bindString(37, value.getAWSThumbnail());
    }
    // descriptaura is stored in descriptions, triggerdiet in triggers and triggerother in
    // otherTriggers. The other descript*, trigger* and post* fields keep their own names as
    // columns.
    if (value.getDescriptaura() == null) {
      stmt.bindNull(38);
    } else {
      stmt.bindString(38, value.getDescriptaura());
    }
    if (value.getDescripturinebowel() == null) {
      stmt.bindNull(39);
    } else {
      stmt.bindString(39, value.getDescripturinebowel());
    }
    if (value.getDescriptawareness() == null) {
      stmt.bindNull(40);
    } else {
      stmt.bindString(40, value.getDescriptawareness());
    }
    if (value.getDescriptautomove() == null) {
      stmt.bindNull(41);
    } else {
      stmt.bindString(41, value.getDescriptautomove());
    }
    if (value.getDescriptlosscomm() == null) {
      stmt.bindNull(42);
    } else {
      stmt.bindString(42, value.getDescriptlosscomm());
    }
    if (value.getDescriptmusstiff() == null) {
      stmt.bindNull(43);
    } else {
      stmt.bindString(43, value.getDescriptmusstiff());
    }
    if (value.getDescriptmustwitch() == null) {
      stmt.bindNull(44);
    } else {
      stmt.bindString(44, value.getDescriptmustwitch());
    }
    if (value.getDescriptother() == null) {
      stmt.bindNull(45);
    } else {
      stmt.bindString(45, value.getDescriptother());
    }
    if (value.getDescriptmuscstiffvalue() == null) {
      stmt.bindNull(46);
    } else {
      stmt.bindString(46, value.getDescriptmuscstiffvalue());
    }
    if (value.getDescriptmustwitval() == null) {
      stmt.bindNull(47);
    } else {
      stmt.bindString(47, value.getDescriptmustwitval());
    }
    if (value.getDescriptothervalue() == null) {
      stmt.bindNull(48);
    } else {
      stmt.bindString(48, value.getDescriptothervalue());
    }
    if (value.getTriggertired() == null) {
      stmt.bindNull(49);
    } else {
      stmt.bindString(49, value.getTriggertired());
    }
    if (value.getTriggerdiet() == null) {
      stmt.bindNull(50);
    } else {
      stmt.bindString(50, value.getTriggerdiet());
    }
    if (value.getTriggerAlcDruguse() == null) {
      stmt.bindNull(51);
    } else {
      stmt.bindString(51, value.getTriggerAlcDruguse());
    }
    if (value.getTriggerstress() == null) {
      stmt.bindNull(52);
    } else {
      stmt.bindString(52, value.getTriggerstress());
    }
    if (value.getTriggerlight() == null) {
      stmt.bindNull(53);
    } else {
      stmt.bindString(53, value.getTriggerlight());
    }
    if (value.getTriggeroverheated() == null) {
      stmt.bindNull(54);
    } else {
      stmt.bindString(54, value.getTriggeroverheated());
    }
    if (value.getTriggerhormonal() == null) {
      stmt.bindNull(55);
    } else {
      stmt.bindString(55, value.getTriggerhormonal());
    }
    if (value.getTriggersick() == null) {
      stmt.bindNull(56);
    } else {
      stmt.bindString(56, value.getTriggersick());
    }
    if (value.getTriggerother() == null) {
      stmt.bindNull(57);
    } else {
      stmt.bindString(57, value.getTriggerother());
    }
    if (value.getTriggerchangeinmed() == null) {
      stmt.bindNull(58);
    } else {
      stmt.bindString(58, value.getTriggerchangeinmed());
    }
    if (value.getTriggersickdescript() == null) {
      stmt.bindNull(59);
    } else {
      stmt.bindString(59, value.getTriggersickdescript());
    }
    if (value.getTriggerothervalue() == null) {
      stmt.bindNull(60);
    } else {
      stmt.bindString(60, value.getTriggerothervalue());
    }
    if (value.getPosteventrecalection() == null) {
      stmt.bindNull(61);
    } else {
      stmt.bindString(61, value.getPosteventrecalection());
    }
    if (value.getPostlosscommuni() == null) {
      stmt.bindNull(62);
    } else {
      stmt.bindString(62, value.getPostlosscommuni());
    }
    if (value.getPostsleepy() == null) {
      stmt.bindNull(63);
    } else {
      stmt.bindString(63, value.getPostsleepy());
    }
    if (value.getPostother() == null) {
      stmt.bindNull(64);
    } else {
      stmt.bindString(64, value.getPostother());
    }
    if (value.getPostmusweakness() == null) {
      stmt.bindNull(65);
    } else {
      stmt.bindString(65, value.getPostmusweakness());
    }
    if (value.getPostothervalue() == null) {
      stmt.bindNull(66);
    } else {
      stmt.bindString(66, value.getPostothervalue());
    }
    // remote is an Int? that defaults to 0 in Events, so a new object stores 0 unless remote was
    // set to null; bindLong widens the value to a 64-bit integer.
    if (value.getRemote() == null) {
      stmt.bindNull(67);
    } else {
      stmt.bindLong(67, value.getRemote());
    }
    // The thumbnail bytes are stored as a BLOB, unlike the URL strings around them.
    if (value.getTempAWSThumbnail() == null) {
      stmt.bindNull(68);
    } else {
      stmt.bindBlob(68, value.getTempAWSThumbnail());
    }
    // actionType may be NULL, and the query filters below then treat the row as neither added,
    // edited nor deleted. The @Ignore selected flag has no column and is never bound, so it is not
    // stored.
    if (value.getActionType() == null) {
      stmt.bindNull(69);
    } else {
      stmt.bindString(69, value.getActionType());
    }
  }

  // Builds an Events with its default values, then sets each mapped field from the same column
  // that __bind writes. getColumnIndexOrThrow throws IllegalArgumentException when a column is
  // absent, so this only suits queries that return every Event column, as SELECT * does. The
  // column indexes are looked up again for every row.
  private static Events __entity(Cursor _cursor) {
    final Events _item = new Events();
    int _index;
    // guid is read without an isNull check because the column is a NOT NULL primary key.
    _item.setGUID(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "guid")));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
    _item.setDate_Time(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeEntered");
    _item.setDateTimeEntered(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
    _item.setLastUpdated(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "Event_UTC_DateTime");
    _item.setEvent_UTC_DateTime(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "seizureType");
    _item.setType(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
    _item.setTriggermood(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "length_hr");
    _item.setLength_hr(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "length_min");
    _item.setLength_min(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthInSeconds");
    _item.setLength_sec(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "type_ISSeverity");
    _item.setType_ISSeverity(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "type_ISSpasmNum");
    _item.setType_ISSpasmNum(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "MyoClusterCount");
    _item.setMyoClusterCount(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionType");
    _item.setDescriptType(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerNotes");
    _item.setTriggernotes(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNotes");
    _item.setDescriptnotes(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "PostEventNotes");
    _item.setPostnotes(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "postDescriptions");
    _item.setPostDescriptions(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "logTriggers");
    _item.setLogTriggers(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "logPostDescription");
    _item.setLogPostDescript(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "EnteredDevice");
    _item.setEnteredDevice(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "EnteredOS");
    _item.setEnteredOS(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "EnteredPlatform");
    _item.setEnteredPlatform(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "EventLocationLAT");
    _item.setEventLocationLAT(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "EventLocationLNG");
    _item.setEventLocationLNG(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "rescueMeds");
    _item.setRmsGUIDs(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "vnsSwipes");
    _item.setVnsGUIDs(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "vnsUsedBy");
    _item.setVNS_UsedBy(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "vnsStoppedSeizure");
    _item.setVNS_StoppedSeizure(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "vnsDecreasedIntensity");
    _item.setVNS_DecreasedIntensity(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "vnsDecreasedAfterEffects");
    _item.setVNS_DecreasedAfterEffects(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "vnsNumTimesUsed");
    _item.setVNS_NumTimesUsed(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "vnsMagnetUsed");
    _item.setVNS_MagnetUsed(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPath");
    _item.setAWSLowResolutionVideoUrl(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "AWSHighResolutionVideoUrl");
    _item.setAWSHighResolutionVideoUrl(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeurl");
    _item.setYoutubeurl(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnail");
    _item.setAWSThumbnail(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");
    _item.setDescriptaura(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descripturinebowel");
    _item.setDescripturinebowel(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptawareness");
    _item.setDescriptawareness(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptautomove");
    _item.setDescriptautomove(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptlosscomm");
    _item.setDescriptlosscomm(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptmusstiff");
    _item.setDescriptmusstiff(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptmustwitch");
    _item.setDescriptmustwitch(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptother");
    _item.setDescriptother(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptmuscstiffvalue");
    _item.setDescriptmuscstiffvalue(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptmustwitval");
    _item.setDescriptmustwitval(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptothervalue");
    _item.setDescriptothervalue(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggertired");
    _item.setTriggertired(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggers");
    _item.setTriggerdiet(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerAlcDruguse");
    _item.setTriggerAlcDruguse(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerstress");
    _item.setTriggerstress(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerlight");
    _item.setTriggerlight(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggeroverheated");
    _item.setTriggeroverheated(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerhormonal");
    _item.setTriggerhormonal(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggersick");
    _item.setTriggersick(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "otherTriggers");
    _item.setTriggerother(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerchangeinmed");
    _item.setTriggerchangeinmed(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggersickdescript");
    _item.setTriggersickdescript(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerothervalue");
    _item.setTriggerothervalue(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "posteventrecalection");
    _item.setPosteventrecalection(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "postlosscommuni");
    _item.setPostlosscommuni(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "postsleepy");
    _item.setPostsleepy(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "postother");
    _item.setPostother(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "postmusweakness");
    _item.setPostmusweakness(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "postothervalue");
    _item.setPostothervalue(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
    // A NULL isRemote becomes a null remote rather than the 0 default, as happens for copied rows
    // whose old isRemote was NULL.
    _item.setRemote(_cursor.isNull(_index) ? null : _cursor.getInt(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "tempAWSThumbnail");
    _item.setTempAWSThumbnail(_cursor.isNull(_index) ? null : _cursor.getBlob(_index));
    _index = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
    // selected is never read, so every loaded Events has selected = false.
    _item.setActionType(_cursor.isNull(_index) ? null : _cursor.getString(_index));
    return _item;
  }

  // Runs the query on the calling thread and maps every row through __entity in the query's row
  // order; an empty result gives an empty list, not null. The finally block closes the cursor and
  // releases the statement back to RoomSQLiteQuery's pool, so each acquired statement serves
  // exactly one read.
  private List<Events> __readAll(RoomSQLiteQuery _statement) {
    // With maybeCopy false the live cursor is kept, and it is read fully before it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list to getCount() avoids growing it while rows are appended.
      final List<Events> _result = new ArrayList<Events>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking call. assertNotSuspendingTransaction throws inside a suspending Room transaction, and
  // beginTransaction rejects the main thread unless the database allows main-thread queries. The
  // returned array holds one rowid per input in input order, and an empty list yields an empty
  // array.
  @Override
  public long[] insertAll(final List<Events> seizures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfEvents.insertAndReturnIdsArray(seizures);
      // Reached only if every row was inserted; if any insert throws, this line is skipped and
      // endTransaction rolls back the whole batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends while Room runs the insert on its transaction dispatcher (the true flag) and returns
  // the new rowid. A row with the same guid is replaced as described for the insertion adapter.
  @Override
  public Object insert(final Events seizure, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfEvents.insertAndReturnId(seizure);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows changed: 1 when a row with the seizure's GUID exists, 0 otherwise.
  // Every column, actionType included, is overwritten from the object, so the row ends up with
  // whatever mark the object carries.
  @Override
  public Object update(final Events seizure, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _result = __updateAdapterOfEvents.handle(seizure);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking hard delete of the row whose guid matches, bound by the same thread rules as
  // insertAll; a missing row is not an error.
  @Override
  public void delete(final Events seizure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEvents.handle(seizure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed row by guid inside one transaction, so either all are removed or, if an
  // exception is thrown, none; an empty list changes nothing.
  @Override
  public Object deleteAll(final List<Events> seizures, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEvents.handleMultiple(seizures);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllEvents(final Continuation<? super List<Events>> $completion) {
    // Every row, deleted ones included.
    final String _sql = "SELECT * FROM Event";
    // Takes no bind arguments, and __readAll releases this statement after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag makes this a plain read with no transaction, run off the caller's thread by
    // Room's coroutine support.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Events>>() {
      @Override
      public List<Events> call() throws Exception {
        return __readAll(_statement);
      }
    }, $completion);
  }

  @Override
  public Object getAllEventsNotDeleted(final Continuation<? super List<Events>> $completion) {
    // Rows not marked for deletion; a NULL mark counts as not deleted.
    final String _sql = "SELECT * FROM Event WHERE actionType IS NULL OR actionType NOT LIKE 'delete'";
    // For example, marks 'add', 'update', 'none' and NULL are all returned, and only 'delete' in
    // any ASCII letter case is left out. The IS NULL test is needed because NULL NOT LIKE 'delete'
    // yields NULL, which WHERE treats as false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Events>>() {
      @Override
      public List<Events> call() throws Exception {
        return __readAll(_statement);
      }
    }, $completion);
  }

  @Override
  public Object getAllDeleted(final Continuation<? super List<Events>> $completion) {
    // Rows marked for deletion at the next sync.
    final String _sql = "SELECT * FROM Event WHERE actionType LIKE 'delete'";
    // A NULL mark never matches LIKE, so unmarked rows are not returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Events>>() {
      @Override
      public List<Events> call() throws Exception {
        return __readAll(_statement);
      }
    }, $completion);
  }

  @Override
  public Object getAllAddedAndEdited(final Continuation<? super List<Events>> $completion) {
    // Rows to send at the next sync.
    final String _sql = "SELECT * FROM Event WHERE actionType LIKE 'add' OR actionType LIKE 'update'";
    // Rows marked 'none' or NULL are returned neither here nor by getAllDeleted, and
    // updateAddEditToNone moves every row of this result into that group.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Events>>() {
      @Override
      public List<Events> call() throws Exception {
        return __readAll(_statement);
      }
    }, $completion);
  }

  @Override
  public Object getAllAdded(final Continuation<? super List<Events>> $completion) {
    // Rows added since the last sync.
    final String _sql = "SELECT * FROM Event WHERE actionType LIKE 'add'";
    // A row that was added and then passed through updateToUpdate is marked 'update' and no longer
    // appears here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Events>>() {
      @Override
      public List<Events> call() throws Exception {
        return __readAll(_statement);
      }
    }, $completion);
  }

  @Override
  public Object getEventByGUID(final String guid, final Continuation<? super Events> $completion) {
    // guid is the primary key, so at most one row matches.
    final String _sql = "SELECT * FROM Event WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, guid);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Events>() {
      @Override
      public Events call() throws Exception {
        // No matching row gives null, as in the sibling DAOs.
        final List<Events> _rows = __readAll(_statement);
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, $completion);
  }

  // Sets the rescueMeds column of one row, and a null rmsGuid stores NULL. The count from
  // executeUpdateDelete is discarded, so a guid with no row changes nothing without any sign.
  @Override
  public Object updateRMSGUID(final String guid, final String rmsGuid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before binding and released in the outer finally, so it goes
        // back to the shared pool even when the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRMSGUID.acquire();
        if (rmsGuid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, rmsGuid);
        }
        if (guid == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, guid);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateRMSGUID.release(_stmt);
        }
      }
    }, $completion);
  }

  // Follows the same steps as updateRMSGUID, but for the vnsSwipes column.
  @Override
  public Object updateVNSGUID(final String guid, final String vnsGuid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVNSGUID.acquire();
        if (vnsGuid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, vnsGuid);
        }
        if (guid == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, guid);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateVNSGUID.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks one row 'delete' and returns nothing, so a missing guid goes unnoticed.
  @Override
  public Object updateToDelete(final String guid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToDelete.acquire();
        if (guid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, guid);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateToDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks one row 'update' whatever its current mark, including 'delete'. For example, a row
  // marked 'delete' becomes 'update' and shows up again in getAllEventsNotDeleted.
  @Override
  public Object updateToUpdate(final String guid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToUpdate.acquire();
        if (guid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, guid);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateToUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  // One statement changes every 'add' and 'update' row to 'none' at once, and rows marked 'delete'
  // are left for getAllDeleted.
  @Override
  public Object updateAddEditToNone(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddEditToNone.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateAddEditToNone.release(_stmt);
        }
      }
    }, $completion);
  }

  // The parameter order is URL then guid, matching the statement's placeholders. Unlike
  // updateRMSGUID and the mark setters, it returns the changed-row count, which is 0 when no row
  // has that guid.
  @Override
  public Object updateVideoUrl(final String awsLowResolutionVideoUrl, final String guid, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoUrl.acquire();
        if (awsLowResolutionVideoUrl == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, awsLowResolutionVideoUrl);
        }
        if (guid == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, guid);
        }
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows the UPDATE changed, here 1 or 0.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateVideoUrl.release(_stmt);
        }
      }
    }, $completion);
  }

  // Works like updateVideoUrl for the videoThumbnail text column and returns 1 or 0.
  @Override
  public Object updateThumbnail(final String videoThumbnail, final String guid, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThumbnail.acquire();
        if (videoThumbnail == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, videoThumbnail);
        }
        if (guid == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, guid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateThumbnail.release(_stmt);
        }
      }
    }, $completion);
  }

  // Hard delete of one row, whatever its mark; a missing guid is not an error.
  @Override
  public Object deleteByGUID(final String guid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGUID.acquire();
        if (guid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, guid);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByGUID.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table with one statement, including rows still marked 'add', 'update' or 'delete'.
  @Override
  public Object nukeTable(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeTable.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty because every Events field maps straight to a TEXT, INTEGER or BLOB column with no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
