/*
 * Stores and reads rescue medication administration records in the RescueMed SQLite table through
 * Room, mapping each row to a RescueMedAdmin with twelve columns. Writes use three entity adapters
 * (insert-or-replace, delete by guid, update by guid) and seven reusable shared statements. Each
 * write runs in its own transaction through CoroutinesRoom.execute, so callers suspend rather than
 * block. Reads acquire a pooled RoomSQLiteQuery, walk a cursor, copy each column into a new
 * RescueMedAdmin while keeping nulls, then close the cursor and release the query. Rows carry an
 * actionType text tag that several writes set ('delete', 'update', 'none') and several reads
 * filter on ('add', 'update', 'delete'). The only synchronous database method is
 * fetchAllRelatedEvent, which runs on the caller's thread.
 */
package com.qualetra.qualetra.repo.local.rescuemeds;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of RescueMedsDao. It holds one RoomDatabase plus adapters and
 * statements built once in the constructor and reused by every call, so instances are meant to
 * live as long as the database they wrap.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RescueMedsDao_Impl implements RescueMedsDao {
  // The database every adapter, statement and query in this class runs against. Transactions are
  // opened and closed on it directly, so each write method pairs beginTransaction with
  // endTransaction in a finally block.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by insert and insertAll. Both methods
  // share this one adapter, so the twelve-column bind order defined below applies to both.
  private final EntityInsertionAdapter<RescueMedAdmin> __insertionAdapterOfRescueMedAdmin;

  // Binds only the guid of the entity it receives, so delete and deleteAll remove rows by guid
  // regardless of what the other fields of the passed object hold.
  private final EntityDeletionOrUpdateAdapter<RescueMedAdmin> __deletionAdapterOfRescueMedAdmin;

  // Used by update. It rewrites all twelve columns of the row whose guid matches the entity's
  // guid, which means stale fields in the passed object overwrite newer values in the table.
  private final EntityDeletionOrUpdateAdapter<RescueMedAdmin> __updateAdapterOfRescueMedAdmin;

  // Reused compiled statement for deleteByGUID. A SharedSQLiteStatement hands out one cached
  // statement when it is free, so callers must always release it after use, as the methods below
  // do in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGUID;

  // Statement behind updateEventGUID; it takes two bind arguments, the new eventId first and the
  // row guid second.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEventGUID;

  // Statement behind removeEventGUID, which clears the row's eventId and retags the row in a
  // single UPDATE.
  private final SharedSQLiteStatement __preparedStmtOfRemoveEventGUID;

  // Statement behind updateToDelete. It only retags the row and does not remove it, so
  // getAllDeleted can still see it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfUpdateToDelete;

  // Statement behind updateToUpdate; like the delete tag above it changes only actionType and
  // leaves every other column as it was.
  private final SharedSQLiteStatement __preparedStmtOfUpdateToUpdate;

  // Statement behind updateAddEditToNone. It takes no arguments and touches every row tagged
  // 'update' or 'add' at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAddEditToNone;

  // Statement behind nukeRMATable, an unconditional DELETE that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfNukeRMATable;

  // Wires every adapter and shared statement to the given database. Nothing is compiled here: each
  // createQuery supplies the SQL, which Room compiles later, on first use.
  public RescueMedsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter supplies both the SQL text and a bind routine; Room calls bind once
    // per entity when it inserts.
    this.__insertionAdapterOfRescueMedAdmin = new EntityInsertionAdapter<RescueMedAdmin>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing row on a unique or primary key is
        // deleted and the new one inserted. The column list fixes the order used by the twelve
        // bind positions that follow.
        return "INSERT OR REPLACE INTO `RescueMed` (`guid`,`lastUpdated`,`medication`,`notes`,`dose`,`units`,`eventId`,`createdAt`,`dateTimeAdministered`,`isRemote`,`Last_Synced_GMT`,`actionType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the entity's getters into positions 1 to 12 in the same order as the column list
      // above. Each nullable field binds SQL NULL instead of a value, so a null getter stores NULL
      // and not the text "null".
      @Override
      public void bind(SupportSQLiteStatement stmt, RescueMedAdmin value) {
        if (value.getGUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGUID());
        }
        if (value.getLastUpdated_SourceApp_GMT() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastUpdated_SourceApp_GMT());
        }
        if (value.getMed_Name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMed_Name());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotes());
        }
        if (value.getDose() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDose());
        }
        if (value.getUnits() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnits());
        }
        if (value.getAssociated_Event_GUID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAssociated_Event_GUID());
        }
        if (value.getCreated_At_GMT() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreated_At_GMT());
        }
        if (value.getDate_Time_Administered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate_Time_Administered());
        }
        // isRemote is the only non-text column. The Integer from getRemote is unboxed and widened
        // to long for bindLong, so a value of 1 is stored as the integer 1 and read back with
        // getInt later.
        if (value.getRemote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRemote());
        }
        if (value.getLast_Synced_GMT() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLast_Synced_GMT());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getActionType());
        }
      }
    };
    // The delete adapter compiles a single DELETE keyed on guid; its handle methods return the
    // number of rows removed, which delete and deleteAll discard.
    this.__deletionAdapterOfRescueMedAdmin = new EntityDeletionOrUpdateAdapter<RescueMedAdmin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RescueMed` WHERE `guid` = ?";
      }

      // Only position 1 is bound. A null guid makes the WHERE clause compare against NULL, which
      // matches no rows in SQL, so nothing is deleted.
      @Override
      public void bind(SupportSQLiteStatement stmt, RescueMedAdmin value) {
        if (value.getGUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGUID());
        }
      }
    };
    // The update adapter compiles one UPDATE that rewrites every column of the matched row; handle
    // returns how many rows changed.
    this.__updateAdapterOfRescueMedAdmin = new EntityDeletionOrUpdateAdapter<RescueMedAdmin>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: positions 1 to 12 set the columns in the same order as the
        // insert, and position 13 selects the row by guid. OR REPLACE resolves any uniqueness
        // conflict the new values cause by removing the conflicting row.
        return "UPDATE OR REPLACE `RescueMed` SET `guid` = ?,`lastUpdated` = ?,`medication` = ?,`notes` = ?,`dose` = ?,`units` = ?,`eventId` = ?,`createdAt` = ?,`dateTimeAdministered` = ?,`isRemote` = ?,`Last_Synced_GMT` = ?,`actionType` = ? WHERE `guid` = ?";
      }

      // Binds the same twelve values as the insertion adapter, then binds guid again for the WHERE
      // clause. Both guid bindings read the same getter, so the key column is rewritten to its own
      // value.
      @Override
      public void bind(SupportSQLiteStatement stmt, RescueMedAdmin value) {
        if (value.getGUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGUID());
        }
        if (value.getLastUpdated_SourceApp_GMT() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastUpdated_SourceApp_GMT());
        }
        if (value.getMed_Name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMed_Name());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotes());
        }
        if (value.getDose() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDose());
        }
        if (value.getUnits() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnits());
        }
        if (value.getAssociated_Event_GUID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAssociated_Event_GUID());
        }
        if (value.getCreated_At_GMT() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreated_At_GMT());
        }
        if (value.getDate_Time_Administered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate_Time_Administered());
        }
        if (value.getRemote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRemote());
        }
        if (value.getLast_Synced_GMT() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLast_Synced_GMT());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getActionType());
        }
        // Position 13 is the WHERE key. If getGUID is null here the update matches nothing and
        // handle reports 0 rows.
        if (value.getGUID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGUID());
        }
      }
    };
    // SQLite column names are case-insensitive, so GUID in the statements below refers to the same
    // column as the guid named in the adapters.
    this.__preparedStmtOfDeleteByGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RescueMed WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEventGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new eventId and the second is the row guid; updateEventGUID
        // binds them in that order, so swapping the arguments would write the guid into eventId.
        final String _query = "UPDATE RescueMed SET eventId =? WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveEventGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets eventId to an empty string rather than NULL and tags the row 'update' in the same
        // statement, so the change is picked up by getAllAddedAndEdited.
        final String _query = "UPDATE RescueMed SET eventId = '', actionType = 'update' WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the tag changes; the row stays in the table and still shows up in getAllRescueMeds.
        final String _query = "UPDATE RescueMed SET actionType = 'delete' WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Retags a single row as 'update' without touching any other column, whatever tag the row
        // had before.
        final String _query = "UPDATE RescueMed SET actionType = 'update' WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAddEditToNone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with no wildcard acts as a case-insensitive match for ASCII text in SQLite, so
        // 'Update' and 'ADD' are reset too. Rows tagged 'delete' or NULL are left unchanged.
        final String _query = "UPDATE RescueMed SET actionType = 'none' WHERE actionType LIKE 'update' OR actionType LIKE 'add' ";
        return _query;
      }
    };
    this.__preparedStmtOfNukeRMATable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, including rows tagged 'delete' that getAllDeleted
        // would otherwise return.
        final String _query = "DELETE FROM RescueMed";
        return _query;
      }
    };
  }

  // Inserts every entity in one transaction and returns their row ids in list order. The Object
  // return and Continuation parameter follow the Kotlin suspend-function convention, so callers
  // see a suspending call that yields long[].
  @Override
  public Object insertAll(final List<RescueMedAdmin> rescueMedAdmin,
      Continuation<? super long[]> $completion) {
    // Passing true asks CoroutinesRoom to run the callable as a transaction, on Room's transaction
    // executor unless the database is already in a transaction on this thread.
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // Opening the transaction before the adapter runs makes the whole list atomic: if any row
        // fails, none of the list is written.
        __db.beginTransaction();
        try {
          // Returns one row id per input entity, in the same order; an empty list gives an empty
          // array and writes nothing.
          long[] _result = __insertionAdapterOfRescueMedAdmin.insertAndReturnIdsArray(rescueMedAdmin);
          // Only after this call does endTransaction commit. If the insert throws first, this line
          // is skipped and the finally block rolls every row back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs whether the insert succeeded or threw, so the transaction is always closed and
          // the connection does not stay locked.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Single-entity form of insertAll; it returns the row id as a boxed Long through the
  // continuation.
  @Override
  public Object insert(final RescueMedAdmin rescueMedAdmin, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // With OR REPLACE, inserting an entity whose key already exists replaces that row rather
          // than failing, and the returned id belongs to the replacement row.
          long _result = __insertionAdapterOfRescueMedAdmin.insertAndReturnId(rescueMedAdmin);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose guid matches the entity's guid and completes with Unit; the count of
  // deleted rows is not reported.
  @Override
  public Object delete(final RescueMedAdmin rescueMedAdmin, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds only the guid, so an object with a null guid deletes nothing and still
          // completes normally.
          __deletionAdapterOfRescueMedAdmin.handle(rescueMedAdmin);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes each entity's row by guid inside one transaction, so either all of the matching rows
  // go or, on an exception, none do.
  @Override
  public Object deleteAll(final List<RescueMedAdmin> rescueMeds, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the compiled DELETE once per element; duplicate guids in the list
          // simply match zero rows on their second pass.
          __deletionAdapterOfRescueMedAdmin.handleMultiple(rescueMeds);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the matching row with every field of the given object and returns the number of rows
  // changed, 0 when no row has that guid and 1 when it was found.
  @Override
  public Object update(final RescueMedAdmin rescueMedAdmin, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count comes straight from the adapter; callers can test for 0 to learn that no row
          // was there to update.
          int _total = __updateAdapterOfRescueMedAdmin.handle(rescueMedAdmin);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes by a bare guid string instead of an entity; unlike delete it does not need a
  // RescueMedAdmin object.
  @Override
  public Object deleteByGUID(final String guid, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the cached compiled statement when it is free, or a fresh one if another
        // call is already using it; the later release makes it available again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGUID.acquire();
        int _argIndex = 1;
        // A null guid binds SQL NULL, and since GUID = NULL is never true the delete removes no
        // rows.
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, guid);
        }
        // Arguments are bound before the transaction opens. The outer finally releases the
        // statement after the inner finally has ended the transaction, so the statement goes back
        // only once the work is committed or rolled back.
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
          // Releasing in a finally block means an exception during the delete still returns the
          // statement for reuse.
          __preparedStmtOfDeleteByGUID.release(_stmt);
        }
      }
    }, $completion);
  }

  // Points a row at a different event: eventGUID becomes the eventId of the row whose guid
  // matches. actionType is not changed, so callers that need the edit picked up must retag the row
  // separately.
  @Override
  public Object updateEventGUID(final String guid, final String eventGUID,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEventGUID.acquire();
        int _argIndex = 1;
        // eventGUID goes to placeholder 1 (the SET value) and guid to placeholder 2 (the WHERE
        // key), matching the order of the SQL text.
        if (eventGUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, eventGUID);
        }
        _argIndex = 2;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, guid);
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
          __preparedStmtOfUpdateEventGUID.release(_stmt);
        }
      }
    }, $completion);
  }

  // Detaches a row from its event and tags it 'update' in one statement, so the unlink and the
  // pending-change tag cannot be separated.
  @Override
  public Object removeEventGUID(final String guid, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEventGUID.acquire();
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, guid);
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
          __preparedStmtOfRemoveEventGUID.release(_stmt);
        }
      }
    }, $completion);
  }

  // Soft-deletes a row by tagging it 'delete'. The row stays until something removes it, for
  // example delete, deleteByGUID or nukeRMATable.
  @Override
  public Object updateToDelete(final String guid, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToDelete.acquire();
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, guid);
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

  // Tags one row as 'update' so getAllAddedAndEdited returns it; this also turns a row tagged
  // 'add' into 'update'.
  @Override
  public Object updateToUpdate(final String guid, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToUpdate.acquire();
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, guid);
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

  // Resets the pending tags on every row tagged 'add' or 'update' in one transaction, leaving rows
  // tagged 'delete' for getAllDeleted.
  @Override
  public Object updateAddEditToNone(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No arguments are bound because the statement has no placeholders; the same cached
        // statement can be reused with no clearing between calls.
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

  // Empties the RescueMed table inside a transaction and completes with Unit, whatever tags the
  // rows held.
  @Override
  public Object nukeRMATable(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeRMATable.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of removed rows, but it is discarded here, so
            // callers cannot tell an already empty table from a full one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeRMATable.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every row of RescueMed as a new list of RescueMedAdmin objects, with no filter and no
  // ORDER BY, so the row order is whatever SQLite yields.
  @Override
  public Object getAllRescueMeds(Continuation<? super List<RescueMedAdmin>> $completion) {
    final String _sql = "SELECT * FROM RescueMed";
    // The second argument is the number of bind arguments, 0 here. The query object comes from
    // Room's shared pool and must be released, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A cancellation signal is created for this read and handed to CoroutinesRoom.execute together
    // with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction, on Room's query executor unless the
    // database is already in a transaction on this thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RescueMedAdmin>>() {
      @Override
      public List<RescueMedAdmin> call() throws Exception {
        // The null final argument means this cursor query is started without a cancellation signal
        // of its own.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop, and reused for every
          // row. getColumnIndexOrThrow throws if a column is missing, so a table lacking any of
          // the twelve columns fails here rather than giving partial objects.
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfMedName = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          // getCount presizes the list to the exact number of rows; an empty table returns an
          // empty list, never null.
          final List<RescueMedAdmin> _result = new ArrayList<RescueMedAdmin>(_cursor.getCount());
          // moveToNext starts before the first row, so the first call lands on row 0 and the loop
          // ends once the last row has been read.
          while(_cursor.moveToNext()) {
            final RescueMedAdmin _item;
            _item = new RescueMedAdmin();
            final String _tmpGUID;
            // Each column is checked with isNull before reading, so a NULL cell stays null in the
            // object instead of becoming an empty string or a zero.
            if (_cursor.isNull(_cursorIndexOfGUID)) {
              _tmpGUID = null;
            } else {
              _tmpGUID = _cursor.getString(_cursorIndexOfGUID);
            }
            _item.setGUID(_tmpGUID);
            final String _tmpLastUpdated_SourceApp_GMT;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedSourceAppGMT)) {
              _tmpLastUpdated_SourceApp_GMT = null;
            } else {
              _tmpLastUpdated_SourceApp_GMT = _cursor.getString(_cursorIndexOfLastUpdatedSourceAppGMT);
            }
            _item.setLastUpdated_SourceApp_GMT(_tmpLastUpdated_SourceApp_GMT);
            final String _tmpMed_Name;
            if (_cursor.isNull(_cursorIndexOfMedName)) {
              _tmpMed_Name = null;
            } else {
              _tmpMed_Name = _cursor.getString(_cursorIndexOfMedName);
            }
            _item.setMed_Name(_tmpMed_Name);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
            final String _tmpDose;
            if (_cursor.isNull(_cursorIndexOfDose)) {
              _tmpDose = null;
            } else {
              _tmpDose = _cursor.getString(_cursorIndexOfDose);
            }
            _item.setDose(_tmpDose);
            final String _tmpUnits;
            if (_cursor.isNull(_cursorIndexOfUnits)) {
              _tmpUnits = null;
            } else {
              _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            }
            _item.setUnits(_tmpUnits);
            final String _tmpAssociated_Event_GUID;
            if (_cursor.isNull(_cursorIndexOfAssociatedEventGUID)) {
              _tmpAssociated_Event_GUID = null;
            } else {
              _tmpAssociated_Event_GUID = _cursor.getString(_cursorIndexOfAssociatedEventGUID);
            }
            _item.setAssociated_Event_GUID(_tmpAssociated_Event_GUID);
            final String _tmpCreated_At_GMT;
            if (_cursor.isNull(_cursorIndexOfCreatedAtGMT)) {
              _tmpCreated_At_GMT = null;
            } else {
              _tmpCreated_At_GMT = _cursor.getString(_cursorIndexOfCreatedAtGMT);
            }
            _item.setCreated_At_GMT(_tmpCreated_At_GMT);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            // isRemote is read with getInt into an Integer. The isNull check matters because
            // getInt on a NULL cell returns 0, which would make a missing value look like a stored
            // 0.
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _item.setActionType(_tmpActionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping a row throws, so
          // neither leaks after a failed read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns rows that are either remote or not tagged 'delete', the same row mapping as
  // getAllRescueMeds with a filter added.
  @Override
  public Object getAllRescueMedsNotDeleted(Continuation<? super List<RescueMedAdmin>> $completion) {
    // isRemote LIKE 1 compares as text, so only an isRemote of 1 matches. Traces: isRemote 1 with
    // 'delete' is kept; isRemote 0 with 'delete' is dropped; isRemote 0 with 'add' is kept. A NULL
    // actionType with isRemote 0 makes the whole condition NULL, so that row is dropped.
    final String _sql = "SELECT * FROM RescueMed  WHERE isRemote LIKE 1 OR actionType NOT LIKE 'delete'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RescueMedAdmin>>() {
      @Override
      public List<RescueMedAdmin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfMedName = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<RescueMedAdmin> _result = new ArrayList<RescueMedAdmin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RescueMedAdmin _item;
            _item = new RescueMedAdmin();
            final String _tmpGUID;
            if (_cursor.isNull(_cursorIndexOfGUID)) {
              _tmpGUID = null;
            } else {
              _tmpGUID = _cursor.getString(_cursorIndexOfGUID);
            }
            _item.setGUID(_tmpGUID);
            final String _tmpLastUpdated_SourceApp_GMT;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedSourceAppGMT)) {
              _tmpLastUpdated_SourceApp_GMT = null;
            } else {
              _tmpLastUpdated_SourceApp_GMT = _cursor.getString(_cursorIndexOfLastUpdatedSourceAppGMT);
            }
            _item.setLastUpdated_SourceApp_GMT(_tmpLastUpdated_SourceApp_GMT);
            final String _tmpMed_Name;
            if (_cursor.isNull(_cursorIndexOfMedName)) {
              _tmpMed_Name = null;
            } else {
              _tmpMed_Name = _cursor.getString(_cursorIndexOfMedName);
            }
            _item.setMed_Name(_tmpMed_Name);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
            final String _tmpDose;
            if (_cursor.isNull(_cursorIndexOfDose)) {
              _tmpDose = null;
            } else {
              _tmpDose = _cursor.getString(_cursorIndexOfDose);
            }
            _item.setDose(_tmpDose);
            final String _tmpUnits;
            if (_cursor.isNull(_cursorIndexOfUnits)) {
              _tmpUnits = null;
            } else {
              _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            }
            _item.setUnits(_tmpUnits);
            final String _tmpAssociated_Event_GUID;
            if (_cursor.isNull(_cursorIndexOfAssociatedEventGUID)) {
              _tmpAssociated_Event_GUID = null;
            } else {
              _tmpAssociated_Event_GUID = _cursor.getString(_cursorIndexOfAssociatedEventGUID);
            }
            _item.setAssociated_Event_GUID(_tmpAssociated_Event_GUID);
            final String _tmpCreated_At_GMT;
            if (_cursor.isNull(_cursorIndexOfCreatedAtGMT)) {
              _tmpCreated_At_GMT = null;
            } else {
              _tmpCreated_At_GMT = _cursor.getString(_cursorIndexOfCreatedAtGMT);
            }
            _item.setCreated_At_GMT(_tmpCreated_At_GMT);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _item.setActionType(_tmpActionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns only rows whose actionType is 'add', compared without regard to ASCII case, mapped the
  // same way as the full table read.
  @Override
  public Object getAllAdded(Continuation<? super List<RescueMedAdmin>> $completion) {
    // LIKE 'add' has no wildcard, so it matches the whole tag: 'add' and 'ADD' match but 'added'
    // does not. The trailing space in the SQL is outside the quoted literal and has no effect.
    final String _sql = "SELECT * FROM RescueMed WHERE actionType LIKE 'add' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RescueMedAdmin>>() {
      @Override
      public List<RescueMedAdmin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfMedName = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<RescueMedAdmin> _result = new ArrayList<RescueMedAdmin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RescueMedAdmin _item;
            _item = new RescueMedAdmin();
            final String _tmpGUID;
            if (_cursor.isNull(_cursorIndexOfGUID)) {
              _tmpGUID = null;
            } else {
              _tmpGUID = _cursor.getString(_cursorIndexOfGUID);
            }
            _item.setGUID(_tmpGUID);
            final String _tmpLastUpdated_SourceApp_GMT;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedSourceAppGMT)) {
              _tmpLastUpdated_SourceApp_GMT = null;
            } else {
              _tmpLastUpdated_SourceApp_GMT = _cursor.getString(_cursorIndexOfLastUpdatedSourceAppGMT);
            }
            _item.setLastUpdated_SourceApp_GMT(_tmpLastUpdated_SourceApp_GMT);
            final String _tmpMed_Name;
            if (_cursor.isNull(_cursorIndexOfMedName)) {
              _tmpMed_Name = null;
            } else {
              _tmpMed_Name = _cursor.getString(_cursorIndexOfMedName);
            }
            _item.setMed_Name(_tmpMed_Name);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
            final String _tmpDose;
            if (_cursor.isNull(_cursorIndexOfDose)) {
              _tmpDose = null;
            } else {
              _tmpDose = _cursor.getString(_cursorIndexOfDose);
            }
            _item.setDose(_tmpDose);
            final String _tmpUnits;
            if (_cursor.isNull(_cursorIndexOfUnits)) {
              _tmpUnits = null;
            } else {
              _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            }
            _item.setUnits(_tmpUnits);
            final String _tmpAssociated_Event_GUID;
            if (_cursor.isNull(_cursorIndexOfAssociatedEventGUID)) {
              _tmpAssociated_Event_GUID = null;
            } else {
              _tmpAssociated_Event_GUID = _cursor.getString(_cursorIndexOfAssociatedEventGUID);
            }
            _item.setAssociated_Event_GUID(_tmpAssociated_Event_GUID);
            final String _tmpCreated_At_GMT;
            if (_cursor.isNull(_cursorIndexOfCreatedAtGMT)) {
              _tmpCreated_At_GMT = null;
            } else {
              _tmpCreated_At_GMT = _cursor.getString(_cursorIndexOfCreatedAtGMT);
            }
            _item.setCreated_At_GMT(_tmpCreated_At_GMT);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _item.setActionType(_tmpActionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns rows tagged 'update' or 'add', which are the rows updateAddEditToNone later resets to
  // 'none'.
  @Override
  public Object getAllAddedAndEdited(Continuation<? super List<RescueMedAdmin>> $completion) {
    // The two tests differ: LIKE 'update' ignores ASCII case, while ='add' is an exact,
    // case-sensitive comparison. So 'UPDATE' is returned but 'ADD' is not, even though
    // updateAddEditToNone would reset both.
    final String _sql = "SELECT * FROM RescueMed WHERE actionType LIKE 'update' OR actionType ='add' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RescueMedAdmin>>() {
      @Override
      public List<RescueMedAdmin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfMedName = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<RescueMedAdmin> _result = new ArrayList<RescueMedAdmin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RescueMedAdmin _item;
            _item = new RescueMedAdmin();
            final String _tmpGUID;
            if (_cursor.isNull(_cursorIndexOfGUID)) {
              _tmpGUID = null;
            } else {
              _tmpGUID = _cursor.getString(_cursorIndexOfGUID);
            }
            _item.setGUID(_tmpGUID);
            final String _tmpLastUpdated_SourceApp_GMT;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedSourceAppGMT)) {
              _tmpLastUpdated_SourceApp_GMT = null;
            } else {
              _tmpLastUpdated_SourceApp_GMT = _cursor.getString(_cursorIndexOfLastUpdatedSourceAppGMT);
            }
            _item.setLastUpdated_SourceApp_GMT(_tmpLastUpdated_SourceApp_GMT);
            final String _tmpMed_Name;
            if (_cursor.isNull(_cursorIndexOfMedName)) {
              _tmpMed_Name = null;
            } else {
              _tmpMed_Name = _cursor.getString(_cursorIndexOfMedName);
            }
            _item.setMed_Name(_tmpMed_Name);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
            final String _tmpDose;
            if (_cursor.isNull(_cursorIndexOfDose)) {
              _tmpDose = null;
            } else {
              _tmpDose = _cursor.getString(_cursorIndexOfDose);
            }
            _item.setDose(_tmpDose);
            final String _tmpUnits;
            if (_cursor.isNull(_cursorIndexOfUnits)) {
              _tmpUnits = null;
            } else {
              _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            }
            _item.setUnits(_tmpUnits);
            final String _tmpAssociated_Event_GUID;
            if (_cursor.isNull(_cursorIndexOfAssociatedEventGUID)) {
              _tmpAssociated_Event_GUID = null;
            } else {
              _tmpAssociated_Event_GUID = _cursor.getString(_cursorIndexOfAssociatedEventGUID);
            }
            _item.setAssociated_Event_GUID(_tmpAssociated_Event_GUID);
            final String _tmpCreated_At_GMT;
            if (_cursor.isNull(_cursorIndexOfCreatedAtGMT)) {
              _tmpCreated_At_GMT = null;
            } else {
              _tmpCreated_At_GMT = _cursor.getString(_cursorIndexOfCreatedAtGMT);
            }
            _item.setCreated_At_GMT(_tmpCreated_At_GMT);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _item.setActionType(_tmpActionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns rows soft-deleted by updateToDelete, that is, rows whose actionType is 'delete' in any
  // ASCII case.
  @Override
  public Object getAllDeleted(Continuation<? super List<RescueMedAdmin>> $completion) {
    // Because updateToDelete only retags rows, this query keeps returning them until a delete,
    // deleteByGUID or nukeRMATable call removes them from the table.
    final String _sql = "SELECT * FROM RescueMed WHERE actionType LIKE 'delete' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RescueMedAdmin>>() {
      @Override
      public List<RescueMedAdmin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfMedName = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<RescueMedAdmin> _result = new ArrayList<RescueMedAdmin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RescueMedAdmin _item;
            _item = new RescueMedAdmin();
            final String _tmpGUID;
            if (_cursor.isNull(_cursorIndexOfGUID)) {
              _tmpGUID = null;
            } else {
              _tmpGUID = _cursor.getString(_cursorIndexOfGUID);
            }
            _item.setGUID(_tmpGUID);
            final String _tmpLastUpdated_SourceApp_GMT;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedSourceAppGMT)) {
              _tmpLastUpdated_SourceApp_GMT = null;
            } else {
              _tmpLastUpdated_SourceApp_GMT = _cursor.getString(_cursorIndexOfLastUpdatedSourceAppGMT);
            }
            _item.setLastUpdated_SourceApp_GMT(_tmpLastUpdated_SourceApp_GMT);
            final String _tmpMed_Name;
            if (_cursor.isNull(_cursorIndexOfMedName)) {
              _tmpMed_Name = null;
            } else {
              _tmpMed_Name = _cursor.getString(_cursorIndexOfMedName);
            }
            _item.setMed_Name(_tmpMed_Name);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
            final String _tmpDose;
            if (_cursor.isNull(_cursorIndexOfDose)) {
              _tmpDose = null;
            } else {
              _tmpDose = _cursor.getString(_cursorIndexOfDose);
            }
            _item.setDose(_tmpDose);
            final String _tmpUnits;
            if (_cursor.isNull(_cursorIndexOfUnits)) {
              _tmpUnits = null;
            } else {
              _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            }
            _item.setUnits(_tmpUnits);
            final String _tmpAssociated_Event_GUID;
            if (_cursor.isNull(_cursorIndexOfAssociatedEventGUID)) {
              _tmpAssociated_Event_GUID = null;
            } else {
              _tmpAssociated_Event_GUID = _cursor.getString(_cursorIndexOfAssociatedEventGUID);
            }
            _item.setAssociated_Event_GUID(_tmpAssociated_Event_GUID);
            final String _tmpCreated_At_GMT;
            if (_cursor.isNull(_cursorIndexOfCreatedAtGMT)) {
              _tmpCreated_At_GMT = null;
            } else {
              _tmpCreated_At_GMT = _cursor.getString(_cursorIndexOfCreatedAtGMT);
            }
            _item.setCreated_At_GMT(_tmpCreated_At_GMT);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _item.setActionType(_tmpActionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one row by guid and completes with a RescueMedAdmin, or with null when no row
  // matches.
  @Override
  public Object getRMByGUID(final String guid, Continuation<? super RescueMedAdmin> $completion) {
    // GUID and guid name the same column because SQLite column names are case-insensitive.
    final String _sql = "SELECT * FROM RescueMed WHERE GUID= ?";
    // One bind argument is reserved here; the placeholder is filled below, before the callable
    // runs, so the argument is bound when the query executes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds SQL NULL; GUID = NULL never matches, so the call completes with null
    // rather than throwing.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RescueMedAdmin>() {
      @Override
      public RescueMedAdmin call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfMedName = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final RescueMedAdmin _result;
          // Only the first row is mapped. If several rows shared a guid the rest would be ignored,
          // and with no ORDER BY which one comes first is up to SQLite.
          if(_cursor.moveToFirst()) {
            _result = new RescueMedAdmin();
            final String _tmpGUID;
            if (_cursor.isNull(_cursorIndexOfGUID)) {
              _tmpGUID = null;
            } else {
              _tmpGUID = _cursor.getString(_cursorIndexOfGUID);
            }
            _result.setGUID(_tmpGUID);
            final String _tmpLastUpdated_SourceApp_GMT;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedSourceAppGMT)) {
              _tmpLastUpdated_SourceApp_GMT = null;
            } else {
              _tmpLastUpdated_SourceApp_GMT = _cursor.getString(_cursorIndexOfLastUpdatedSourceAppGMT);
            }
            _result.setLastUpdated_SourceApp_GMT(_tmpLastUpdated_SourceApp_GMT);
            final String _tmpMed_Name;
            if (_cursor.isNull(_cursorIndexOfMedName)) {
              _tmpMed_Name = null;
            } else {
              _tmpMed_Name = _cursor.getString(_cursorIndexOfMedName);
            }
            _result.setMed_Name(_tmpMed_Name);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _result.setNotes(_tmpNotes);
            final String _tmpDose;
            if (_cursor.isNull(_cursorIndexOfDose)) {
              _tmpDose = null;
            } else {
              _tmpDose = _cursor.getString(_cursorIndexOfDose);
            }
            _result.setDose(_tmpDose);
            final String _tmpUnits;
            if (_cursor.isNull(_cursorIndexOfUnits)) {
              _tmpUnits = null;
            } else {
              _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            }
            _result.setUnits(_tmpUnits);
            final String _tmpAssociated_Event_GUID;
            if (_cursor.isNull(_cursorIndexOfAssociatedEventGUID)) {
              _tmpAssociated_Event_GUID = null;
            } else {
              _tmpAssociated_Event_GUID = _cursor.getString(_cursorIndexOfAssociatedEventGUID);
            }
            _result.setAssociated_Event_GUID(_tmpAssociated_Event_GUID);
            final String _tmpCreated_At_GMT;
            if (_cursor.isNull(_cursorIndexOfCreatedAtGMT)) {
              _tmpCreated_At_GMT = null;
            } else {
              _tmpCreated_At_GMT = _cursor.getString(_cursorIndexOfCreatedAtGMT);
            }
            _result.setCreated_At_GMT(_tmpCreated_At_GMT);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _result.setDate_Time_Administered(_tmpDate_Time_Administered);
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _result.setRemote(_tmpRemote);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _result.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _result.setActionType(_tmpActionType);
          } else {
            // No matching row: the method reports null instead of an empty object, so callers must
            // check for null before reading fields.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the guid of every row whose eventId equals eventGUID, reading only that column instead
  // of whole rows. Unlike the other methods it is not suspending and runs on the caller's thread.
  @Override
  public List<String> fetchAllRelatedEvent(final String eventGUID) {
    // A null eventGUID binds NULL, and eventId = NULL matches nothing, so the result is an empty
    // list. Rows cleared by removeEventGUID hold an empty string, not NULL.
    final String _sql = "SELECT GUID FROM RescueMed WHERE eventId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventGUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventGUID);
    }
    // Room throws here if this thread is inside a suspending transaction, because a blocking query
    // there could use a different connection from the transaction's.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; no matches yields an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is safe because the SELECT names a single column; adding columns ahead of GUID
        // in the SQL would shift this index.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed: every column maps directly to a String or an
  // Integer, so Room needs no custom conversion for this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
