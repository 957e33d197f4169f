/*
 * Stores a fixed list of mood names in the EventMoods table and looks up single rows by id or by
 * name. CREATE_STATEMENT and initialize act on a database handle passed in by the caller. create,
 * get and getByName each open the database themselves through the QualeTraSQLiteHelper singleton.
 * Each lookup closes its cursor and returns a model built from the first matching row, or null
 * when nothing matches.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivifen.qualetra_android.models.EventMood;

public class EventMoodDataSource {
    public static final String TABLE_NAME = "EventMoods";

    public static final String NAME = "name";
    public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id" + "       INTEGER PRIMARY KEY," +
            NAME + "      TEXT," +
            "createdAt" + " INTEGER" +
            ");";

    public static String[] COLUMNS_EVENT_MOOD = { "_id", NAME, "createdAt" };

    /**
     * Only create uses this context to reach the helper; the static lookups take their own Context
     * on each call.
     */
    Context mContext;

    public EventMoodDataSource(Context context) {
        this.mContext = context;
    }

    /**
     * _id is an INTEGER PRIMARY KEY, so SQLite gives each insert the next row id: on an empty
     * table "Not Selected" gets 1, "Normal" 2, "Good" 3 and "Bad" 4. The second put needs no clear
     * because it replaces the same key.
     */
    public static void initialize(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(NAME, "Not Selected");
        database.insert(TABLE_NAME, null, values);
        values.put(NAME, "Normal");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Good");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Bad");
        database.insert(TABLE_NAME, null, values);
    }

    public void create(EventMood eventMood) {
        QualeTraSQLiteHelper databaseHelper = QualeTraSQLiteHelper.getInstance(mContext);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EventMoodDataSource.NAME, eventMood.getName());

        database.insert(EventMoodDataSource.TABLE_NAME, null, values);
    }

    public static EventMood get(Context context, int id) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventMoodDataSource.TABLE_NAME,
                EventMoodDataSource.COLUMNS_EVENT_MOOD, "_id" + " = ?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor == null) {
            return null;
        }
        EventMood eventMood = null;
        if (cursor.moveToFirst()) {
            eventMood = new EventMood(cursor);
        }

        cursor.close();
        return eventMood;
    }

    /**
     * The name column has no unique constraint, so if two rows share a name, only the first row
     * the query yields is returned.
     */
    public static EventMood getByName(Context context, String name) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventMoodDataSource.TABLE_NAME,
                EventMoodDataSource.COLUMNS_EVENT_MOOD, EventMoodDataSource.NAME + " = ?",
                new String[] { name }, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        EventMood eventMood = null;
        if (cursor.moveToFirst()) {
            eventMood = new EventMood(cursor);
        }

        cursor.close();
        return eventMood;
    }
}
