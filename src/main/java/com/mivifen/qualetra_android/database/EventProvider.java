/*
 * Exposes the Events table to other components through a content URI, either as the whole list or
 * as one row addressed by numeric id. URI_MATCHER sorts each incoming URI into LIST or ITEM, and
 * every operation branches on that code. Inserts are accepted only on the list URI, updates and
 * deletes only on an item URI, and queries on both. Writes call notifyChange and query cursors
 * register their URI, so observers of those URIs learn when to query again. onCreate must run
 * first, because it builds the helper that insert and query use.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Content provider giving access to the rows of the Events table,
 * either as a whole list or as a single item addressed by its id.
 */
public class EventProvider extends ContentProvider {
    /**
     * Created in onCreate and used by insert and query; update and delete instead open the
     * database through QualeTraSQLiteHelper.getInstance.
     */
    private QualeTraSQLiteHelper mDatabase;

    // Used in the URI matcher, allows us to respond
    // differently to queries at the root vs. specific item
    private static final int LIST = 100;
    private static final int ITEM = 110;

    // For creating content URIs that this ContentProvider serves
    private static final String AUTHORITY
            = "com.mivifen.qualetra_android.data.EventProvider";
    private static final String EVENTS_BASE_PATH
            = "Event";
    public static final Uri CONTENT_URI
            = Uri.parse("content://" + AUTHORITY + "/" + EVENTS_BASE_PATH);

    // The android content API has a particular expected format for content types
    public static final String CONTENT_TYPE
            = "vnd.android.cursor.dir/Event";
    public static final String CONTENT_ITEM_TYPE
            = "vnd.android.cursor.item/Event";

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The "#" wildcard matches only a numeric segment, so ".../Event/12" maps to ITEM, while
     * ".../Event/abc" gets NO_MATCH and is rejected or ignored by every operation.
     */
    static
    {
        URI_MATCHER.addURI(AUTHORITY, EVENTS_BASE_PATH, LIST);
        URI_MATCHER.addURI(AUTHORITY, EVENTS_BASE_PATH + "/#", ITEM);
    }

    @Override
    public boolean onCreate() {
        mDatabase = new QualeTraSQLiteHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri))
        {
            case LIST:
                return CONTENT_TYPE;
            case ITEM:
                return CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises an exception instead of returning -1, so apart from the constraint
        // case handled below, any SQLException reaches the caller.
        if (URI_MATCHER.match(uri) != LIST)
            throw new IllegalArgumentException("Invalid URI for insert");

        SQLiteDatabase database = mDatabase.getWritableDatabase();
        try {
            long id = database.insertOrThrow("Events", null, values);

            if (id > 0) {
                // For new row 42 inserted on ".../Event", this returns ".../Event/42", which the
                // ITEM branch of query, update and delete accepts.
                Uri newUri
                        = ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(uri, null);
                return newUri;
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        } catch (SQLiteConstraintException exception) {
            // A constraint violation returns null instead of throwing
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder
                = new SQLiteQueryBuilder();
        queryBuilder.setTables("Events");

        switch (URI_MATCHER.match(uri))
        {
            case LIST:
                break;
            case ITEM:
                // The matcher lets only digits through for ITEM, so the last segment is always
                // numeric. SQLiteQueryBuilder ANDs this clause with any caller selection, so
                // ".../Event/7" returns row 7 only if it also passes that selection.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        Cursor cursor = queryBuilder.query(mDatabase.getReadableDatabase(),
                projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the URI lets a later notifyChange on it flag this cursor's data as changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        // Only item URIs are updated. The caller's selection and selectionArgs are ignored, and
        // the id from the path is bound as the only argument.
        if (URI_MATCHER.match(uri) != ITEM) {
            return 0;
        }
        String id = uri.getLastPathSegment();

        QualeTraSQLiteHelper helper = QualeTraSQLiteHelper.getInstance(getContext());
        SQLiteDatabase database = helper.getWritableDatabase();

        int numberOfRows = database.update("Events",
                values, "_id=?",
                new String[] { id });

        // Notifies the list URI rather than the item URI that was passed in.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return numberOfRows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Same rule as update: a list or unknown URI deletes nothing and returns 0, and the row is
        // picked only by the id in the path.
        if (URI_MATCHER.match(uri) != ITEM) {
            return 0;
        }

        String id = uri.getLastPathSegment();

        QualeTraSQLiteHelper helper = QualeTraSQLiteHelper.getInstance(getContext());
        SQLiteDatabase database = helper.getWritableDatabase();

        int numberOfRows = database.delete("Events", "_id=?", new String[] { id });

        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return numberOfRows;
    }
}
