/*
 * Stores and reads VNSSwipes records in the SQLite table VNSSwipe through Room. Every operation
 * except fetchAllRelatedEvent is a Kotlin suspend function; fetchAllRelatedEvent blocks the
 * caller's thread. Writes go through three entity adapters, which map a VNSSwipes object onto ten
 * columns, and through seven reusable single-statement updates and deletes. Reads map each
 * selected row back into a fresh VNSSwipes object, column by column. The actionType column holds a
 * per-row status ('add', 'update', 'delete', 'none'): the marking methods set it, and the filtered
 * getters select on it. Every write is wrapped in an explicit transaction, and every read releases
 * its cursor and query object in a finally block.
 */
package com.qualetra.qualetra.repo.local.vnsswipe;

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

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VnsSwipeDao_Impl implements VnsSwipeDao {
  // Database that every adapter and shared statement below is bound to. Each DAO method also
  // begins and ends its transactions on it, so all work here shares that database's transaction
  // state.
  private final RoomDatabase __db;

  // Runs the INSERT OR REPLACE statement for whole VNSSwipes objects; both insert and insertAll
  // use it.
  private final EntityInsertionAdapter<VNSSwipes> __insertionAdapterOfVNSSwipes;

  // Deletes rows matched by the object's guid alone; both delete and deleteAll use it.
  private final EntityDeletionOrUpdateAdapter<VNSSwipes> __deletionAdapterOfVNSSwipes;

  // Rewrites all ten columns of the row whose guid matches the object; the update method uses it.
  private final EntityDeletionOrUpdateAdapter<VNSSwipes> __updateAdapterOfVNSSwipes;

  // Each shared statement holds one fixed SQL string. acquire hands out a compiled statement that
  // later calls reuse, so every acquire must be paired with a release or the next caller cannot
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGUID;

  // Clears the event link of one row and marks the row 'update', both in one statement.
  private final SharedSQLiteStatement __preparedStmtOfRemoveEventGUID;

  // Points one row at a different eventId and leaves its actionType untouched.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEventGUID;

  // Soft delete: only the actionType flag changes, and the row itself stays in the table.
  private final SharedSQLiteStatement __preparedStmtOfUpdateToDelete;

  // Marks one row 'update', whatever status it had before.
  private final SharedSQLiteStatement __preparedStmtOfUpdateToUpdate;

  // Bulk reset of statuses to 'none'; it takes no bound values.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAddEditToNone;

  // Removes every row in the table.
  private final SharedSQLiteStatement __preparedStmtOfNukeVNSTable;

  // Builds every adapter and shared statement against the given database. Each supplies its SQL
  // through a createQuery override, and values are bound per call by the methods that use them.
  public VnsSwipeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVNSSwipes = new EntityInsertionAdapter<VNSSwipes>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an object whose key already exists replaces that row instead
        // of failing. Inserting the same guid twice therefore leaves one row holding the latest
        // values.
        return "INSERT OR REPLACE INTO `VNSSwipe` (`guid`,`lastUpdated`,`notes`,`eventId`,`createdAt`,`isRemote`,`dateTimeAdministered`,`Last_Synced_GMT`,`Magnet_Used_By`,`actionType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the object's ten getters to placeholders 1 to 10, in the same order as the column
      // list above. Each value is checked for null first, so a missing value is stored as SQL
      // NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, VNSSwipes value) {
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
        if (value.getNotes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotes());
        }
        if (value.getAssociated_Event_GUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssociated_Event_GUID());
        }
        if (value.getCreated_At_GMT() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated_At_GMT());
        }
        // isRemote is the only non-text column. getRemote is unboxed into bindLong, so the null
        // check is what keeps a null Integer from throwing NullPointerException during unboxing.
        if (value.getRemote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemote());
        }
        if (value.getDate_Time_Administered() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate_Time_Administered());
        }
        if (value.getLast_Synced_GMT() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_Synced_GMT());
        }
        if (value.getMagnet_Used_By() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMagnet_Used_By());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getActionType());
        }
      }
    };
    // handle and handleMultiple return the number of rows removed, and the delete methods below
    // discard that count.
    this.__deletionAdapterOfVNSSwipes = new EntityDeletionOrUpdateAdapter<VNSSwipes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VNSSwipe` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VNSSwipes value) {
        // A null guid binds NULL, and guid = NULL is never true in SQL, so an object without a
        // guid deletes nothing.
        if (value.getGUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGUID());
        }
      }
    };
    // With UPDATE OR REPLACE, if the new values would break a uniqueness constraint, SQLite
    // removes the conflicting row instead of aborting the update.
    this.__updateAdapterOfVNSSwipes = new EntityDeletionOrUpdateAdapter<VNSSwipes>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `VNSSwipe` SET `guid` = ?,`lastUpdated` = ?,`notes` = ?,`eventId` = ?,`createdAt` = ?,`isRemote` = ?,`dateTimeAdministered` = ?,`Last_Synced_GMT` = ?,`Magnet_Used_By` = ?,`actionType` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VNSSwipes value) {
        // Placeholders 1 to 10 fill the SET list in column order, exactly as in the insertion
        // adapter above.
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
        if (value.getNotes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotes());
        }
        if (value.getAssociated_Event_GUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssociated_Event_GUID());
        }
        if (value.getCreated_At_GMT() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated_At_GMT());
        }
        if (value.getRemote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemote());
        }
        if (value.getDate_Time_Administered() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate_Time_Administered());
        }
        if (value.getLast_Synced_GMT() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_Synced_GMT());
        }
        if (value.getMagnet_Used_By() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMagnet_Used_By());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getActionType());
        }
        // Placeholder 11 is the WHERE key and takes the same guid as placeholder 1. This adapter
        // can change every column but never moves a row to a new guid. Example: an object with
        // guid "a" and notes "x" rewrites only the row whose guid is "a".
        if (value.getGUID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGUID());
        }
      }
    };
    // Hard delete of one row, unlike updateToDelete, which only flags the row.
    this.__preparedStmtOfDeleteByGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite column names are case-insensitive, so GUID here matches the guid column written
        // by the adapters.
        final String _query = "DELETE FROM VNSSwipe WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveEventGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // eventId becomes an empty string rather than NULL, and the same statement flags the row
        // 'update'. The row then appears in getAllAddedAndEdited.
        final String _query = "UPDATE VNSSwipe SET eventId = '', actionType = 'update' WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEventGUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new eventId and placeholder 2 is the guid; updateEventGUID must
        // bind them in that order.
        final String _query = "UPDATE VNSSwipe SET eventId =? WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The row stays in the table with actionType 'delete', so getAllDeleted can find it.
        // getAllVnsNotDeleted skips it unless its isRemote is 1.
        final String _query = "UPDATE VNSSwipe SET actionType = 'delete' WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites any previous status, 'add' and 'delete' included.
        final String _query = "UPDATE VNSSwipe SET actionType = 'update' WHERE GUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAddEditToNone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with no wildcards acts as a case-insensitive equality in SQLite, so 'Add' matches
        // too. The isRemote test compares the integer as text, so any row with isRemote 1 becomes
        // 'none' whatever its actionType, a 'delete' row included. A 'delete' row with isRemote 0
        // is left alone.
        final String _query = "UPDATE VNSSwipe SET actionType = 'none' WHERE actionType LIKE 'update' OR actionType LIKE 'add' OR isRemote LIKE 1";
        return _query;
      }
    };
    this.__preparedStmtOfNukeVNSTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so flagged and unflagged rows alike are removed.
        final String _query = "DELETE FROM VNSSwipe";
        return _query;
      }
    };
  }

  // Suspends until the row is written and then yields the rowid Room reports for it. The Object
  // return follows the Kotlin suspend convention: it is either the value itself or the suspension
  // marker, with the value delivered through $completion.
  @Override
  public Object insert(final VNSSwipes vnsAdmin, final Continuation<? super Long> $completion) {
    // The true flag makes CoroutinesRoom run the callable on the database's transaction dispatcher
    // rather than its query dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Every write below uses the same begin, mark successful, end pattern. endTransaction in
        // finally commits only if setTransactionSuccessful was reached, and otherwise rolls back.
        // An exception from the insert therefore leaves the table unchanged and propagates to the
        // caller.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfVNSSwipes.insertAndReturnId(vnsAdmin);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list inside one transaction. The ids come back one per element, in list
  // order. If any element fails, the entire batch rolls back.
  @Override
  public Object insertAll(final List<VNSSwipes> vnsAdmin, final Continuation<? super long[]> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        __db.beginTransaction();
        try {
          // An empty list gives an empty id array and commits no change.
          final long[] _result = __insertionAdapterOfVNSSwipes.insertAndReturnIdsArray(vnsAdmin);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Only the object's guid is used to find the row; its other fields are ignored. A guid with no
  // matching row is not an error.
  @Override
  public Object delete(final VNSSwipes vnsAdmin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfVNSSwipes.handle(vnsAdmin);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row of each listed object in one transaction, so either every delete commits or,
  // on an exception, none does.
  @Override
  public Object deleteAll(final List<VNSSwipes> vnsAdmin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is bound and executed in turn on the same compiled statement.
          __deletionAdapterOfVNSSwipes.handleMultiple(vnsAdmin);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Yields the number of rows changed. This is 0 when no row has the object's guid, including when
  // the guid is null.
  @Override
  public Object update(final VNSSwipes vnsAdmin, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count comes from the update adapter, which matches on placeholder 11, the object's
          // own guid.
          final int _total = __updateAdapterOfVNSSwipes.handle(vnsAdmin);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row with the given guid outright; an unknown or null guid removes nothing.
  @Override
  public Object deleteByGUID(final String guid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even when execution throws, so the shared statement stays available to later
        // calls.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGUID.acquire();
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, guid);
        }
        // The release sits in the outer finally, so it runs only after endTransaction has
        // committed or rolled back.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the affected row count, which is dropped here. A guid
            // that matches nothing simply commits an empty change.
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

  // Detaches one row from its event and marks it 'update' in a single statement, so the two
  // changes commit together or not at all.
  @Override
  public Object removeEventGUID(final String guid, final Continuation<? super Unit> $completion) {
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

  // Sets the eventId of the row with this guid to event. A null event stores SQL NULL, which
  // differs from the empty string that removeEventGUID writes.
  @Override
  public Object updateEventGUID(final String guid, final String event,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEventGUID.acquire();
        int _argIndex = 1;
        // The Java parameter order (guid, event) is the reverse of the SQL placeholder order, so
        // event goes to 1 and guid to 2. Swapping them would write the guid into eventId and look
        // up the row by the event value.
        if (event == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, event);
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

  // Flags the row for deletion without removing it. The row stays readable through getAllVnsSwipes
  // and getVNSByGUID until deleteByGUID, delete or nukeVNSTable removes it.
  @Override
  public Object updateToDelete(final String guid, final Continuation<? super Unit> $completion) {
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

  // Marks one row 'update'; an unknown or null guid changes nothing.
  @Override
  public Object updateToUpdate(final String guid, final Continuation<? super Unit> $completion) {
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

  // Resets to 'none' every 'add' and 'update' row, and every row with isRemote 1, in one
  // statement. Example: rows (add,0), (update,0), (delete,0) and (delete,1) become (none,0),
  // (none,0), (delete,0) and (none,1).
  @Override
  public Object updateAddEditToNone(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There are no arguments to bind, so the statement runs exactly as acquired.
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

  // Empties the table in one transaction. Afterwards every list getter returns an empty list and
  // getVNSByGUID yields null.
  @Override
  public Object nukeVNSTable(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeVNSTable.acquire();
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
          __preparedStmtOfNukeVNSTable.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every row regardless of actionType. There is no ORDER BY, so the rows come back in
  // whatever order SQLite returns them.
  @Override
  public Object getAllVnsSwipes(final Continuation<? super List<VNSSwipes>> $completion) {
    final String _sql = "SELECT * FROM VNSSwipe";
    // Takes a pooled query object with zero bind arguments; the finally below releases it after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs on the query dispatcher and opens no explicit transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VNSSwipes>>() {
      @Override
      public List<VNSSwipes> call() throws Exception {
        // The cursor must be closed on every path, which the finally below guarantees.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per query, so the mapping does not depend on the
          // column order of SELECT *. getColumnIndexOrThrow throws if a named column is absent
          // from the result.
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfMagnetUsedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "Magnet_Used_By");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          // getCount presizes the list to the number of matching rows.
          final List<VNSSwipes> _result = new ArrayList<VNSSwipes>(_cursor.getCount());
          // moveToNext starts before the first row, so each row is visited once and an empty table
          // gives an empty list, never null.
          while(_cursor.moveToNext()) {
            final VNSSwipes _item;
            _item = new VNSSwipes();
            final String _tmpGUID;
            // Each text column is checked with isNull first, so a stored NULL comes back as a null
            // field.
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
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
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
            final Integer _tmpRemote;
            // This null check matters most here. getInt returns a primitive int and cannot report
            // null, so without the check a NULL isRemote could not come back as a null Integer.
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpMagnet_Used_By;
            if (_cursor.isNull(_cursorIndexOfMagnetUsedBy)) {
              _tmpMagnet_Used_By = null;
            } else {
              _tmpMagnet_Used_By = _cursor.getString(_cursorIndexOfMagnetUsedBy);
            }
            _item.setMagnet_Used_By(_tmpMagnet_Used_By);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _item.setActionType(_tmpActionType);
            _result.add(_item);
          }
          // The objects are freshly built and not tied to the database. Changing them writes
          // nothing back until they are passed to update or insert.
          return _result;
        } finally {
          // The cursor is closed first and then the pooled query object is released, so both are
          // returned even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same row mapping as getAllVnsSwipes, limited to rows whose actionType is 'add'.
  @Override
  public Object getAllAdded(final Continuation<? super List<VNSSwipes>> $completion) {
    // LIKE without wildcards matches 'add' in any letter case, and rows with a NULL actionType
    // never match. The trailing space in the SQL has no effect.
    final String _sql = "SELECT * FROM VNSSwipe WHERE actionType LIKE 'add' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VNSSwipes>>() {
      @Override
      public List<VNSSwipes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfMagnetUsedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "Magnet_Used_By");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<VNSSwipes> _result = new ArrayList<VNSSwipes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VNSSwipes _item;
            _item = new VNSSwipes();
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
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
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
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpMagnet_Used_By;
            if (_cursor.isNull(_cursorIndexOfMagnetUsedBy)) {
              _tmpMagnet_Used_By = null;
            } else {
              _tmpMagnet_Used_By = _cursor.getString(_cursorIndexOfMagnetUsedBy);
            }
            _item.setMagnet_Used_By(_tmpMagnet_Used_By);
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

  // Returns the rows that either have isRemote 1 or are not flagged 'delete'.
  @Override
  public Object getAllVnsNotDeleted(final Continuation<? super List<VNSSwipes>> $completion) {
    // Worked cases: ('delete', isRemote 1) is returned because the first test is true; ('delete',
    // 0) is not; ('none', 0) is. A row with a NULL actionType and isRemote 0 is not returned,
    // because NOT LIKE on NULL yields NULL rather than true.
    final String _sql = "SELECT * FROM VNSSwipe  WHERE isRemote LIKE 1 OR actionType NOT LIKE 'delete'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VNSSwipes>>() {
      @Override
      public List<VNSSwipes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfMagnetUsedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "Magnet_Used_By");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<VNSSwipes> _result = new ArrayList<VNSSwipes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VNSSwipes _item;
            _item = new VNSSwipes();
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
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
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
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpMagnet_Used_By;
            if (_cursor.isNull(_cursorIndexOfMagnetUsedBy)) {
              _tmpMagnet_Used_By = null;
            } else {
              _tmpMagnet_Used_By = _cursor.getString(_cursorIndexOfMagnetUsedBy);
            }
            _item.setMagnet_Used_By(_tmpMagnet_Used_By);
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

  // Returns rows flagged 'add' or 'update', the same two statuses that updateAddEditToNone resets
  // to 'none'.
  @Override
  public Object getAllAddedAndEdited(final Continuation<? super List<VNSSwipes>> $completion) {
    // Rows marked by updateToUpdate or removeEventGUID land here, as do rows inserted with
    // actionType 'add'.
    final String _sql = "SELECT * FROM VNSSwipe WHERE actionType LIKE 'update' OR actionType LIKE 'add' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VNSSwipes>>() {
      @Override
      public List<VNSSwipes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfMagnetUsedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "Magnet_Used_By");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<VNSSwipes> _result = new ArrayList<VNSSwipes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VNSSwipes _item;
            _item = new VNSSwipes();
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
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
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
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpMagnet_Used_By;
            if (_cursor.isNull(_cursorIndexOfMagnetUsedBy)) {
              _tmpMagnet_Used_By = null;
            } else {
              _tmpMagnet_Used_By = _cursor.getString(_cursorIndexOfMagnetUsedBy);
            }
            _item.setMagnet_Used_By(_tmpMagnet_Used_By);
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

  // Returns rows soft-deleted by updateToDelete, as well as rows that were inserted already
  // carrying actionType 'delete'.
  @Override
  public Object getAllDeleted(final Continuation<? super List<VNSSwipes>> $completion) {
    // Rows physically removed by deleteByGUID, delete, deleteAll or nukeVNSTable no longer appear
    // here.
    final String _sql = "SELECT * FROM VNSSwipe WHERE actionType LIKE 'delete' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VNSSwipes>>() {
      @Override
      public List<VNSSwipes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfMagnetUsedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "Magnet_Used_By");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final List<VNSSwipes> _result = new ArrayList<VNSSwipes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VNSSwipes _item;
            _item = new VNSSwipes();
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
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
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
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _item.setRemote(_tmpRemote);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _item.setDate_Time_Administered(_tmpDate_Time_Administered);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _item.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpMagnet_Used_By;
            if (_cursor.isNull(_cursorIndexOfMagnetUsedBy)) {
              _tmpMagnet_Used_By = null;
            } else {
              _tmpMagnet_Used_By = _cursor.getString(_cursorIndexOfMagnetUsedBy);
            }
            _item.setMagnet_Used_By(_tmpMagnet_Used_By);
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

  // Looks up one row by guid and yields it, or null when no row matches.
  @Override
  public Object getVNSByGUID(final String guid, final Continuation<? super VNSSwipes> $completion) {
    final String _sql = "SELECT * FROM VNSSwipe WHERE GUID = ?";
    // The second argument reserves one bind slot, which is filled right away because the guid is
    // known before the callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds NULL, which matches no row, so the lookup yields null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VNSSwipes>() {
      @Override
      public VNSSwipes call() throws Exception {
        // The pooled statement already carries the bound guid when the callable runs it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastUpdatedSourceAppGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAssociatedEventGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfCreatedAtGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemote");
          final int _cursorIndexOfDateTimeAdministered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeAdministered");
          final int _cursorIndexOfLastSyncedGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "Last_Synced_GMT");
          final int _cursorIndexOfMagnetUsedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "Magnet_Used_By");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final VNSSwipes _result;
          // Only the first row is mapped; any further rows sharing the guid would be ignored.
          if (_cursor.moveToFirst()) {
            _result = new VNSSwipes();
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
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _result.setNotes(_tmpNotes);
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
            final Integer _tmpRemote;
            if (_cursor.isNull(_cursorIndexOfRemote)) {
              _tmpRemote = null;
            } else {
              _tmpRemote = _cursor.getInt(_cursorIndexOfRemote);
            }
            _result.setRemote(_tmpRemote);
            final String _tmpDate_Time_Administered;
            if (_cursor.isNull(_cursorIndexOfDateTimeAdministered)) {
              _tmpDate_Time_Administered = null;
            } else {
              _tmpDate_Time_Administered = _cursor.getString(_cursorIndexOfDateTimeAdministered);
            }
            _result.setDate_Time_Administered(_tmpDate_Time_Administered);
            final String _tmpLast_Synced_GMT;
            if (_cursor.isNull(_cursorIndexOfLastSyncedGMT)) {
              _tmpLast_Synced_GMT = null;
            } else {
              _tmpLast_Synced_GMT = _cursor.getString(_cursorIndexOfLastSyncedGMT);
            }
            _result.setLast_Synced_GMT(_tmpLast_Synced_GMT);
            final String _tmpMagnet_Used_By;
            if (_cursor.isNull(_cursorIndexOfMagnetUsedBy)) {
              _tmpMagnet_Used_By = null;
            } else {
              _tmpMagnet_Used_By = _cursor.getString(_cursorIndexOfMagnetUsedBy);
            }
            _result.setMagnet_Used_By(_tmpMagnet_Used_By);
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            _result.setActionType(_tmpActionType);
          } else {
            // When no row matches, the suspend call resumes with null instead of throwing.
            _result = null;
          }
          // A non-null result is a fresh object with all ten fields copied from the row.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking, non-suspend lookup of the guids of all rows whose eventId equals event. Unlike the
  // other methods, it runs on the caller's thread.
  @Override
  public List<String> fetchAllRelatedEvent(final String event) {
    // Only one column is selected, so each value is read at index 0 without a name lookup.
    final String _sql = "SELECT GUID FROM VNSSwipe WHERE eventId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // eventId = NULL is never true, so a null event yields an empty list even for rows whose
    // eventId is NULL.
    if (event == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, event);
    }
    // Fails fast if called from inside a suspending Room transaction, where a blocking query on
    // the current thread is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL guid is kept as a null entry rather than skipped, so the list size equals the
        // number of matching rows.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      // Returns an empty list, never null, when no row matches.
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps directly to a String or an Integer
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
