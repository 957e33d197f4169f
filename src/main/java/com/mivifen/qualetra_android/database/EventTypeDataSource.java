/*
 * Stores a fixed list of seizure type names in the EventTypes table and looks up single rows by id
 * or by name. CREATE_STATEMENT and initialize run against a database handle the caller supplies.
 * create, get and getByName open the database through the QualeTraSQLiteHelper singleton.
 * insertMissingTypesIfNeeded uses getByName to check whether the last four names already exist,
 * and inserts them only if they don't. Lookups close their cursor and return a model from the
 * first matching row, or null.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivifen.qualetra_android.models.EventType;

public class EventTypeDataSource {
    public static final String TABLE_NAME = "EventTypes";
    public static final String NAME = "name";
    public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id" + "       INTEGER PRIMARY KEY," +
            NAME + "      TEXT," +
            "createdAt" + " INTEGER" +
            ");";

    public static String[] COLUMNS_EVENT_TYPE = { "_id", NAME, "createdAt" };

    /**
     * Used only by create; the static methods receive a Context on each call.
     */
    Context mContext;

    public EventTypeDataSource(Context context) {
        this.mContext = context;
    }

    /**
     * Sixteen rows are inserted in this order, so on an empty table the INTEGER PRIMARY KEY gives
     * "Absence" id 1, "Tonic Clonic" 11, "Tonic" 13, "Other" 14 and "Aura Only" 16. Clearing after
     * each insert keeps each row to the name column alone.
     */
    public static void initialize(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(NAME, "Absence");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Atonic");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Atypical Absence");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Clonic");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Complex Partial");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Infantile Spasms (cluster)");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Myoclonic");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Myoclonic Cluster");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Secondarily Generalized");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Simple Partial");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Tonic Clonic");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Unknown");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Tonic");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Other");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Gelastic");
        database.insert(TABLE_NAME, null, values);
        values.clear();
        values.put(NAME, "Aura Only");
        database.insert(TABLE_NAME, null, values);
    }

    /**
     * Only the name is written; SQLite picks the _id, and the value insert returns is not passed
     * back.
     */
    public void create(EventType description) {
        QualeTraSQLiteHelper databaseHelper = QualeTraSQLiteHelper.getInstance(mContext);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EventTypeDataSource.NAME, description.getName());

        database.insert(EventTypeDataSource.TABLE_NAME, null, values);
    }

    public static EventType get(Context context, int id) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventTypeDataSource.TABLE_NAME,
                EventTypeDataSource.COLUMNS_EVENT_TYPE,
                "_id" + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);

        // The null check and moveToFirst are combined, so a null cursor or an empty result both
        // leave the result null. The second check keeps close from being called on a null cursor.
        EventType description = null;
        if (cursor != null && cursor.moveToFirst()) {
            description = new EventType(cursor);
        }

        if (cursor != null) {
            cursor.close();
        }
        return description;
    }

    /**
     * The comparison is exact and case-sensitive under SQLite's default BINARY collation, so
     * "other" would not match "Other". insertMissingTypesIfNeeded relies on this lookup to find
     * "Other".
     */
    public static EventType getByName(Context context, String name) {
        SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(EventTypeDataSource.TABLE_NAME,
                EventTypeDataSource.COLUMNS_EVENT_TYPE,
                EventTypeDataSource.NAME + " = ?", new String[] { name }, null, null, null, null);

        EventType description = null;
        if (cursor != null && cursor.moveToFirst()) {
            description = new EventType(cursor);
        }

        if (cursor != null) {
            cursor.close();
        }
        return description;
    }

    // When upgrading from version "1.1", inserts the types "Tonic", "Other",
    // "Gelastic" and "Aura Only" if "Other" is not present yet.
    public static void insertMissingTypesIfNeeded(Context context, String upgradeSinceVersion) {
        // upgradeSinceVersion must not be null, since equals is called on it. Only the exact
        // string "1.1" matches, so "1.1.0" or "1.10" skip the insert.
        if (upgradeSinceVersion.equals("1.1")) {
            EventType other = EventTypeDataSource.getByName(context, "Other");
            // Because "Other" is one of the rows inserted here, a second call finds it and inserts
            // nothing, so repeated calls add no duplicates.
            if (other == null) {
                // Put the missing values if "Other" was never inserted
                SQLiteDatabase database = QualeTraSQLiteHelper.getInstance(context).getWritableDatabase();
                // New ids continue from the current maximum. If the table holds ids 1 to 12,
                // "Tonic", "Other", "Gelastic" and "Aura Only" get 13 to 16, the same ids
                // initialize gives them.
                ContentValues values = new ContentValues();
                values.put(NAME, "Tonic");
                database.insert(TABLE_NAME, null, values);
                values.clear();
                values.put(NAME, "Other");
                database.insert(TABLE_NAME, null, values);
                values.clear();
                values.put(NAME, "Gelastic");
                database.insert(TABLE_NAME, null, values);
                values.clear();
                values.put(NAME, "Aura Only");
                database.insert(TABLE_NAME, null, values);
                database.close();
            }
        }
    }
}
