/*
 * Creates and versions the app's SQLite database file and hands out one shared helper per process.
 * onCreate builds the Events table, five name lookup tables, and the rescue medication and VNS
 * tables from the create statements their data sources publish, then passes the database to each
 * lookup data source's initialize. onUpgrade drops every one of those tables and calls onCreate,
 * so any version bump discards the stored rows. Other classes reach the database through
 * getInstance, which builds the helper from the application context on its first call and runs the
 * EventTypeDataSource check at that moment only.
 */
package com.mivifen.qualetra_android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QualeTraSQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which here
	 * wipes and rebuilds all tables.
	 */
	private static final int DB_VERSION = 1;
	public static final String DB_NAME = "ST.db";

	/**
	 * Row id column name shared by every table; it equals BaseColumns._ID, which the data sources
	 * use in their where clauses.
	 */
	public static final String COL_ID = "_id";
	/**
	 * Creation-time column found in every table; the rescue medication and VNS data sources store
	 * it as whole seconds since the epoch.
	 */
	public static final String CREATED_AT = "createdAt";

	private Context mContext;
	
	/**
	 * A null cursor factory means default cursors; the file is not opened until a readable or
	 * writable database is first requested.
	 */
	public QualeTraSQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	/**
	 * Runs only when the database file does not yet exist. The CREATE statements must come first,
	 * because the initialize calls below are handed this same database to fill the lookup tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// create tables
		db.execSQL("CREATE TABLE IF NOT EXISTS Events (_id \t\t\t            INTEGER PRIMARY KEY,timeStamp                INTEGER,triggers                 TEXT,triggerNotes             TEXT,videoPath                TEXT,videoThumbnail           BLOB,PostEventNotes           TEXT,mood                     INTEGER,seizureType              INTEGER,isRemote                 BOOLEAN,typeDetail               TEXT,otcMedicine              TEXT,otherTriggers            TEXT,descriptionNotes         TEXT,descriptions             TEXT,lengthInSeconds          INTEGER,timerMarkInSeconds       INTEGER,lastUpdated              INTEGER,guid                     TEXT,rescueMeds               TEXT,vnsSwipes                TEXT,vnsProfileDateActive     TEXT,vnsMagnetUsed            TEXT,vnsUsedBy                TEXT,vnsNumTimesUsed          TEXT,vnsStoppedSeizure        TEXT,vnsDecreasedIntensity    TEXT,vnsDecreasedAfterEffects TEXT,flagged                  TEXT,personalDescriptionNum   TEXT,personalDescriptionLabel TEXT,otcm                     TEXT,logTriggers              TEXT,descriptionDetail        TEXT,descriptionType          TEXT,postDescriptions         TEXT,logPostDescription       TEXT,logPostDescriptionNotes  TEXT,lat                      FLOAT,longVal                  FLOAT,dateTimeEntered          INTEGER,createdAt \t\t        INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS EventMoods (_id       INTEGER PRIMARY KEY,name      TEXT,createdAt INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS EventTypes (_id       INTEGER PRIMARY KEY,name      TEXT,createdAt INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS EventTriggers (_id       INTEGER PRIMARY KEY,name      TEXT,createdAt INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS EventDescriptions (_id       INTEGER PRIMARY KEY,name      TEXT,createdAt INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS EventPostDescriptions (_id       INTEGER PRIMARY KEY,name      TEXT,createdAt INTEGER);");
		db.execSQL(RescueMedDataSource.CREATE_STATEMENT);
		db.execSQL(VNSDataSource.CREATE_STATEMENT);
				
		////////////////////////////////////////////////////////////////////////
		// Create any static data (that we'll never need to change)
		////////////////////////////////////////////////////////////////////////

		EventMoodDataSource.initialize(db);
		EventTypeDataSource.initialize(db);
		EventTriggerDataSource.initialize(db);
		EventDescriptionDataSource.initialize(db);
		EventPostDescriptionDataSource.initialize(db);
	}

	/**
	 * Ignores both version numbers: it drops all eight tables that onCreate makes, whatever they
	 * hold, and rebuilds them, which also reseeds the lookup tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Events;");
		db.execSQL("DROP TABLE IF EXISTS " + RescueMedDataSource.TABLE_NAME + ";");
		db.execSQL("DROP TABLE IF EXISTS " + VNSDataSource.TABLE_NAME + ";");
		
		db.execSQL("DROP TABLE IF EXISTS EventMoods;");
		db.execSQL("DROP TABLE IF EXISTS EventTypes;");
		db.execSQL("DROP TABLE IF EXISTS EventTriggers;");
		db.execSQL("DROP TABLE IF EXISTS EventDescriptions;");
		db.execSQL("DROP TABLE IF EXISTS EventPostDescriptions;");
		
		onCreate(db);
	}
	
	/**
	 * Lazily created process-wide helper; the data sources and RescueMedProvider all go through
	 * it, so they share one open database.
	 */
	private static QualeTraSQLiteHelper sInstance;

    /**
     * synchronized keeps two threads from each building a helper on the first call. The
     * application context is stored instead of the caller's, so an Activity passed in is not held
     * by the static field.
     */
    public static synchronized QualeTraSQLiteHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QualeTraSQLiteHelper(context.getApplicationContext());
            // Sits inside the null check, so it runs at most once per process, right after the
            // helper is built.
            EventTypeDataSource.insertMissingTypesIfNeeded(context.getApplicationContext(), "1.1");
        }
        return sInstance;
    }
	
}
