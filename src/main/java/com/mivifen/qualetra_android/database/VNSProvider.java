/*
 * Exposes the VNSSwipes SQLite table through a content provider, using a URI matcher to tell the
 * whole-table path from a single-row path that ends in a numeric id. Inserts go only to the table
 * URI. Updates and deletes act only on single-row URIs and return 0 for anything else. Each write
 * notifies CONTENT_URI, and query registers its cursor on the requested URI, so observers hear
 * about changes. onCreate must run before insert or query, because both use the helper it creates.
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
import android.text.TextUtils;

public class VNSProvider extends ContentProvider {

    /**
     * Helper created in onCreate and used by insert and query; update and delete get their
     * database from QualeTraSQLiteHelper.getInstance instead.
     */
    private QualeTraSQLiteHelper mDatabase;
    /**
     * Matcher codes: LIST for the table URI, ITEM for the table URI plus one numeric segment.
     */
    private static final int LIST = 100;
    private static final int ITEM = 110;
    private static final String AUTHORITY = "com.mivifen.qualetra_android.data.VNSProvider";
    private static final String VNS_BASE_PATH = "VNSSwipe";

    /**
     * Table URI used for inserts and list queries; a single row is this URI with its id appended,
     * e.g. .../VNSSwipe/7.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY+ "/" + VNS_BASE_PATH);
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/VNSSwipe";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/VNSSwipe";

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, VNS_BASE_PATH, LIST);
        // The # wildcard matches only a segment of digits, so an ITEM URI always carries a numeric
        // last segment.
        URI_MATCHER.addURI(AUTHORITY, VNS_BASE_PATH + "/#", ITEM);
    }

    @Override
    public boolean onCreate() {
        mDatabase = new QualeTraSQLiteHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch(URI_MATCHER.match(uri)) {
            case LIST:
                return CONTENT_TYPE;
            case ITEM:
                return CONTENT_ITEM_TYPE;
            default:
                // An unmatched URI gets no MIME type rather than an exception.
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if(URI_MATCHER.match(uri) != LIST) {
            throw new IllegalArgumentException("Invalid URI for insert");
        }

        SQLiteDatabase db = mDatabase.getWritableDatabase();

        try {
            // insertOrThrow turns a failed insert into an exception. A constraint violation is
            // caught below and reported as a null result; other SQL errors propagate to the
            // caller.
            long rowId = db.insertOrThrow("VNSSwipes", null, values);
            // On success the new row URI is returned, e.g. row 12 gives CONTENT_URI/12, after
            // observers of the table URI are notified.
            if(rowId > 0) {
                Uri itemUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(uri, null);
                return itemUri;
            }
        } catch (SQLiteConstraintException e) {
            return null;
        }

        // Reached only when the insert returned a non-positive row id without throwing.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("VNSSwipes");

        switch(URI_MATCHER.match(uri)) {
            case LIST:
                // do nothing
                break;
            case ITEM:
                // The id is concatenated straight into the WHERE clause, and the matcher's # rule
                // limits it to digits. The query builder then ANDs the caller's selection with
                // this condition.
                builder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        SQLiteDatabase db = mDatabase.getReadableDatabase();
        Cursor cursor = builder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Registers the cursor on the requested URI so its observers hear the notifications that
        // insert, update and delete send.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    //update function, to update all or certain columns of a database entry at once
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = URI_MATCHER.match(uri);
        int rowsUpdated = 0;
        switch (uriType) {
            case ITEM:
                SQLiteDatabase sqlDB = QualeTraSQLiteHelper.getInstance(getContext()).getWritableDatabase();
                String id = uri.getLastPathSegment();
                // The row id is bound as a ? argument. The caller's selection and selectionArgs
                // are not used for updates.
                String whereClause = BaseColumns._ID + "=?";
                String whereArgs[] = { id };
                rowsUpdated = sqlDB.update("VNSSwipes", values, whereClause, whereArgs);
                // The table URI is notified even when no row matched, so observers may refresh
                // after a zero-row update.
                getContext().getContentResolver().notifyChange(CONTENT_URI, null);
                break;

            default:
                // only single items can be updated
                break;
        }
        return rowsUpdated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = URI_MATCHER.match(uri);
        int rowsDeleted = 0;
        switch (uriType) {
            case ITEM:
                SQLiteDatabase sqlDB = QualeTraSQLiteHelper.getInstance(getContext()).getWritableDatabase();
                String id = uri.getLastPathSegment();
                // restrict the delete to the row named by the URI; the id is numeric by the matcher
                String whereClause = BaseColumns._ID + "=" + id;
                // A caller's selection narrows the row further, e.g. id 5 with selection "col=?"
                // gives "_id=5 AND (col=?)", and selectionArgs fill its ? marks.
                if (!TextUtils.isEmpty(selection)) {
                    whereClause += " AND (" + selection + ")";
                }
                // The delete count is returned as is, and the table URI is notified even when that
                // count is 0.
                rowsDeleted = sqlDB.delete("VNSSwipes", whereClause, selectionArgs);
                getContext().getContentResolver().notifyChange(CONTENT_URI, null);
                break;

            default:
                // only single items can be deleted
                break;
        }
        return rowsDeleted;
    }


}
