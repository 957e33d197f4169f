/*
 * Content provider that exposes the RescueMeds table under one authority, through a list URI and
 * an item URI that ends in a numeric row id. insert accepts only the list URI, update and delete
 * only item URIs, and query both, adding an id filter for items. All four use the database from
 * QualeTraSQLiteHelper's shared instance; each write notifies content observers, and query
 * registers its cursor for such notifications. RescueMedDataSource sends its inserts, updates and
 * deletes here.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

public class RescueMedProvider extends ContentProvider {
    /**
     * Android routes resolver calls by this authority, so it has to match the provider's declared
     * authority.
     */
    private static final String AUTHORITY = "com.mivifen.qualetra_android.data.RescueMedProvider";
    private static final String RESCUEMEDS_BASE_PATH = "RescueMed";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + RESCUEMEDS_BASE_PATH);

    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/RescueMed";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/RescueMed";

    /**
     * Codes UriMatcher returns for the list and item paths; any other URI yields NO_MATCH.
     */
    private static final int LIST = 100;
    private static final int ITEM = 110;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, RESCUEMEDS_BASE_PATH, LIST);
        // # matches one numeric segment, so RescueMed/12 is ITEM while RescueMed/abc matches
        // nothing.
        URI_MATCHER.addURI(AUTHORITY, RESCUEMEDS_BASE_PATH + "/#", ITEM);
    }

    private QualeTraSQLiteHelper mDatabase;

    @Override
    public boolean onCreate() {
        // query and insert use this shared instance, as update and delete do through
        // QualeTraSQLiteHelper.getInstance.
        mDatabase = QualeTraSQLiteHelper.getInstance(getContext());
        // Returning true marks the provider as loaded; the database file itself opens on the first
        // getReadableDatabase or getWritableDatabase call.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case LIST:
                return CONTENT_TYPE;
            case ITEM:
                return CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    /**
     * Only the list URI is valid. The returned URI is the list URI plus the new id, such as
     * RescueMed/7, and observers of the list URI are notified. A constraint violation, such as a
     * repeated primary key, returns null instead of throwing; other insert errors propagate as
     * SQLException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) != LIST) {
            throw new IllegalArgumentException("Invalid URI for insert");
        }
        
        SQLiteDatabase sqlDB = mDatabase.getWritableDatabase();
        try {
            long newID = sqlDB.insertOrThrow(RescueMedDataSource.TABLE_NAME, null, values);

            if (newID > 0) {
                Uri newUri = ContentUris.withAppendedId(uri, newID);
                getContext().getContentResolver().notifyChange(uri, null);
                return newUri;
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        } catch (SQLiteConstraintException e) {
            return (Uri) null;
        }
    }


    /**
     * For an item URI the id from the last path segment is appended to the where clause, and
     * SQLiteQueryBuilder joins it with any caller selection by AND, so both must hold. Unknown
     * URIs throw IllegalArgumentException.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(RescueMedDataSource.TABLE_NAME);

        switch (URI_MATCHER.match(uri)) {
            case LIST:
                break;
            case ITEM:
                qb.appendWhere(QualeTraSQLiteHelper.COL_ID + "=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        Cursor cursor = qb.query(mDatabase.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    
    /**
     * Only item URIs update: the row comes from the URI id and the selection and arguments are
     * ignored. Any other URI returns 0 and notifies no one.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = URI_MATCHER.match(uri);
        int rowsUpdated = 0;
        switch (uriType) {
            case ITEM:
                String id = uri.getLastPathSegment();

                QualeTraSQLiteHelper dbHelper = QualeTraSQLiteHelper.getInstance(getContext());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                rowsUpdated = db.update(RescueMedDataSource.TABLE_NAME, values, BaseColumns._ID + "=?", new String[] { id });
                break;
            default:
                return 0;
        }
        // Notifies on the list URI even when no row matched.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return rowsUpdated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only ITEM URIs delete. The row comes from the URI id, and selection and selectionArgs
        // are ignored.
        int uriType = URI_MATCHER.match(uri);
        int rowsDeleted = 0;
        switch (uriType) {
            case ITEM:
                String id = uri.getLastPathSegment();

                QualeTraSQLiteHelper dbHelper = QualeTraSQLiteHelper.getInstance(getContext());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                rowsDeleted = db.delete(RescueMedDataSource.TABLE_NAME, BaseColumns._ID + "=?", new String[] { id });
                break;
            default:
                return 0;
        }
        // As with update, the notification fires even when rowsDeleted is 0.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return rowsDeleted;
    }
}
