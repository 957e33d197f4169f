/*
 * Stores a fixed list of seizure trigger names in the EventTriggers table and looks up single rows
 * by id or by name. CREATE_STATEMENT and initialize run against a database handle the caller
 * supplies. create and the two static lookups open the database through the QualeTraSQLiteHelper
 * singleton. A lookup closes its cursor and returns a model built from the first matching row, or
 * null when no row matches.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivifen.qualetra_android.models.EventTrigger;

public class EventTriggerDataSource {
    public static final String TABLE_NAME = "EventTriggers";
    public static final int COUNT = 10;

    public static final String NAME = "name";
    public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id" + "       INTEGER PRIMARY KEY," +
            NAME + "      TEXT," +
            "createdAt" + " INTEGER" +
            ");";

    /**
     * Projection shared by get and getByName; it names all three columns defined in
     * CREATE_STATEMENT.
     */
    public static String[] COLUMNS_EVENT_TRIGGER = { "_id", NAME, "createdAt" };

    /**
     * Held only for create; the static lookups take a Context per call.
     */
    Context mContext;

    public EventTriggerDataSource(Context context) {
        this.mContext = context;
    }

    /**
     * Ten rows are inserted in a fixed order, so on an empty table the INTEGER PRIMARY KEY gives
     * "Changes in Medication (including late or missed)" id 1, "Bright or flashing lights" id 5
     * and "Other" id 10. Clearing after each insert keeps every row to the name column alone.
     */
    public static void initialize(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(NAME, "Changes in Medication (including late or missed)");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Overtired or irregular sleep");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Irregular Diet");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Alcohol or drug use");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Bright or flashing lights");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Emotional Stress");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Fever or overheated");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Hormonal fluctuations");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Sick");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Other");
        database.insert(TABLE_NAME, null, values);
    }

    /**
     * Writes only the name, so SQLite picks the _id and createdAt stays null. The row id or -1
     * returned by insert is dropped.
     */
    public void create(EventTrigger description) {
        QualeTraSQLiteHelper databaseHelper = QualeTraSQLiteHelper.getInstance(mContext);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EventTriggerDataSource.NAME, description.getName());
        database.insert(EventTriggerDataSource.TABLE_NAME, null, values);
    }

    /**
     * If no row has this id, moveToFirst returns false and null is returned after the cursor is
     * closed.
     */
    public static EventTrigger get(Context context, int id) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventTriggerDataSource.TABLE_NAME,
                EventTriggerDataSource.COLUMNS_EVENT_TRIGGER,
                "_id" + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        EventTrigger description = null;
        if (cursor.moveToFirst()) {
            description = new EventTrigger(cursor);
        }

        cursor.close();
        return description;
    }

    /**
     * The comparison is exact and case-sensitive, so "sick" would not find "Sick". Since the name
     * has no unique constraint, the first row returned wins if two rows match.
     */
    public static EventTrigger getByName(Context context, String name) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventTriggerDataSource.TABLE_NAME,
                EventTriggerDataSource.COLUMNS_EVENT_TRIGGER,
                EventTriggerDataSource.NAME + " = ?", new String[] { name }, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        EventTrigger description = null;
        if (cursor.moveToFirst()) {
            description = new EventTrigger(cursor);
        }

        cursor.close();
        return description;
    }
}
