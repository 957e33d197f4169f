/*
 * Keeps a list of post-event descriptions in the EventPostDescriptions table and reads single rows
 * back by id or by name. CREATE_STATEMENT and initialize work on a database handle supplied by the
 * caller. create, get and getByName open the database themselves through the QualeTraSQLiteHelper
 * singleton. Each lookup closes its cursor before returning either a model built from the first
 * matching row or null.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivifen.qualetra_android.models.EventPostDescription;

public class EventPostDescriptionDataSource {
    public static final String TABLE_NAME = "EventPostDescriptions";
    public static final int COUNT = 10;

    public static final String NAME = "name";
    public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id" + "       INTEGER PRIMARY KEY," +
            NAME + "      TEXT," +
            "createdAt" + " INTEGER" +
            ");";

    public static String[] COLUMNS_EVENT_POST_DESCRIPTION = { "_id", NAME, "createdAt" };

    /**
     * Only create uses this context; get and getByName are static and take a Context per call.
     */
    Context mContext;

    public EventPostDescriptionDataSource(Context context) {
        this.mContext = context;
    }

    /**
     * On an empty table the row ids follow insert order, so "Unable to communicate" gets 1 and
     * "Other" gets 5. Clearing between inserts keeps each row to the name column alone, so SQLite
     * assigns _id and createdAt stays null.
     */
    public static void initialize(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(NAME, "Unable to communicate");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Remembers event");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Muscle weakness");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Sleepy");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Other");
        database.insert(TABLE_NAME, null, values);
    }

    /**
     * Only the value from getNameColumn is written, so SQLite picks the _id. The row id that
     * insert returns, or -1 on failure, is not passed back to the caller.
     */
    public void create(EventPostDescription description) {
        QualeTraSQLiteHelper databaseHelper = QualeTraSQLiteHelper.getInstance(mContext);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EventPostDescriptionDataSource.NAME, description.getNameColumn());

        database.insert(EventPostDescriptionDataSource.TABLE_NAME, null, values);
    }

    /**
     * The id is bound as a string argument, so "_id = ?" with id 3 selects row 3. If no row
     * matches, moveToFirst returns false and the result stays null.
     */
    public static EventPostDescription get(Context context, int id) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventPostDescriptionDataSource.TABLE_NAME,
                EventPostDescriptionDataSource.COLUMNS_EVENT_POST_DESCRIPTION,
                "_id" + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        EventPostDescription description = null;
        if (cursor.moveToFirst()) {
            description = new EventPostDescription(cursor);
        }

        cursor.close();
        return description;
    }

    /**
     * Matching is exact and case-sensitive under SQLite's default BINARY collation. With duplicate
     * names, the first row returned wins.
     */
    public static EventPostDescription getByName(Context context, String name) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventPostDescriptionDataSource.TABLE_NAME,
                EventPostDescriptionDataSource.COLUMNS_EVENT_POST_DESCRIPTION,
                EventPostDescriptionDataSource.NAME + " = ?", new String[] { name }, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        EventPostDescription description = null;
        if (cursor.moveToFirst()) {
            description = new EventPostDescription(cursor);
        }

        cursor.close();
        return description;
    }
}
