/*
 * Shared column names for row ids, remote ids and timestamps, plus the SQLite database's file name
 * and schema version.
 */
package com.mivifen.qualetra_android.database;

public interface DatabaseConstants {
    String KEY_ROWID = "_id";
    String KEY_REMOTE_ID = "id";
    String KEY_CREATED_AT = "createdAt";
    String KEY_DELETED_AT = "deletedAt";

    // Database settings
    int DATABASE_VERSION = 1;
    String DATABASE_NAME = "ST.db";
}
