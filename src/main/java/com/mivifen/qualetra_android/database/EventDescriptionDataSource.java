/*
 * Keeps the list of seizure description choices in the EventDescriptions table. initialize seeds
 * the default names into a database it is handed, create adds one more name through the shared
 * helper, and get and getByName return a single row by id or by exact name, or null when nothing
 * matches.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivifen.qualetra_android.models.EventDescription;

public class EventDescriptionDataSource {
  public static final String TABLE_NAME = "EventDescriptions";
  public static final String NAME = "name";
  public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
      + DatabaseConstants.KEY_ROWID + "       INTEGER PRIMARY KEY,"
      + NAME + "      TEXT,"
      + DatabaseConstants.KEY_CREATED_AT + " INTEGER);";

  public static String[] COLUMNS_EVENT_DESCRIPTION = { DatabaseConstants.KEY_ROWID, NAME, DatabaseConstants.KEY_CREATED_AT };
  public static final int COUNT = 10;

  Context mContext;

  public EventDescriptionDataSource(Context context) {
    mContext = context;
  }

  /**
   * Seeds eight names using the given database rather than the helper. On an empty table SQLite
   * gives them row ids 1 through 8 in this order. createdAt is left null.
   */
  public static void initialize(SQLiteDatabase db) {
    ContentValues values = new ContentValues();
    values.put(NAME, "Had an aura");
    db.insert(TABLE_NAME, null, values);
    // Clearing before the next put means each insert carries only its own name.
    values.clear();
    values.put(NAME, "Loss of urine or bowel control");
    db.insert(TABLE_NAME, null, values);
    values.clear();
    values.put(NAME, "Change in awareness");
    db.insert(TABLE_NAME, null, values);
    values.clear();
    values.put(NAME, "Automatic repeated movements");
    db.insert(TABLE_NAME, null, values);
    values.clear();
    values.put(NAME, "Loss of ability to communicate");
    db.insert(TABLE_NAME, null, values);
    values.clear();
    values.put(NAME, "Muscle stiffness in ");
    db.insert(TABLE_NAME, null, values);
    values.clear();
    values.put(NAME, "Muscle twitch in ");
    db.insert(TABLE_NAME, null, values);
    values.clear();
    values.put(NAME, "Other");
    db.insert(TABLE_NAME, null, values);
  }

  /**
   * Unlike the static methods, this uses the context passed to the constructor. Only the name is
   * written, so createdAt stays null.
   */
  public void create(EventDescription eventDescription) {
    SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(mContext).getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(NAME, eventDescription.getNameColumn());
    db.insert(TABLE_NAME, null, values);
  }

  public static EventDescription get(Context context, int id) {
    SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();

    Cursor cursor = db.query(TABLE_NAME,// a. table
        COLUMNS_EVENT_DESCRIPTION, // b. column names
        "_id = ?",// c. selections
        new String[] { String.valueOf(id) },// d. selections args
        null,// e. group by
        null,// f. having
        null,// g. order by
        null); // h. limit

    // if we got results get the first one
    if (cursor == null) {
      return null;
    }

    EventDescription eventDescription = null;
    if (cursor.moveToFirst()) {
      eventDescription = new EventDescription(cursor);
    }

    cursor.close();
    return eventDescription;
  }

  /**
   * Matches the name exactly. If the name appears more than once, whichever row SQLite returns
   * first is used.
   */
  public static EventDescription getByName(Context context, String name) {
    SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();

    Cursor cursor = db.query(TABLE_NAME,// a. table
        COLUMNS_EVENT_DESCRIPTION, // b. column names
        "name = ?",// c. selections
        new String[] { name },// d. selections args
        null,// e. group by
        null,// f. having
        null,// g. order by
        null); // h. limit

    // if we got results get the first one
    if (cursor == null) {
      return null;
    }

    EventDescription eventDescription = null;
    if (cursor.moveToFirst()) {
      eventDescription = new EventDescription(cursor);
    }

    cursor.close();
    return eventDescription;
  }
}
