/*
 * Stores, reads and removes VNS swipe records in the VNSSwipes table and ties them to an Event by
 * the event's guid. Inserts, updates and deletes go through VNSProvider's content URI and then
 * send the app_data_set_changed local broadcast with the messages insert_vns, update_vns and
 * delete_vns. Reads and deleteAll use the shared QualeTraSQLiteHelper database directly. delete
 * detaches the swipe from its event and, for swipes flagged remote, appends its guid to a JSON
 * list in default shared preferences under Deleted_VNS.
 */
package com.mivifen.qualetra_android.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.VNSSwipe;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VNSDataSource {
	/**
	 * Also dropped by QualeTraSQLiteHelper.onUpgrade.
	 */
	public static final String TABLE_NAME = "VNSSwipes";

	public static final String DATE_TIME_ADMINISTERED = "dateTimeAdministered";
	public static final String GUID = "guid";
	public static final String LAST_UPDATED = "lastUpdated";
	public static final String NOTES = "notes";
	public static final String IS_REMOTE = "isRemote";
	/**
	 * Holds the parent Event's guid as text; delete passes it to EventDataSource.getByGuid.
	 */
	public static final String EVENT_ID = "eventId";

    Context mContext;

	/**
	 * The numbered comments give each column's position in the table; COLUMNS_VNS lists the same
	 * eight columns in the same order.
	 */
	public static final String CREATE_STATEMENT =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id \t\t\t            INTEGER PRIMARY KEY," + // 0 int
			DATE_TIME_ADMINISTERED + "     INTEGER,"+ // 1 timestamp
			GUID + "                     TEXT," + // 2 is a guid
			LAST_UPDATED + "              INTEGER," + // 3 timestamp
			IS_REMOTE + "                 BOOLEAN," + // 4 boolean
			NOTES + "                    TEXT," + // 5 text
			EVENT_ID + "                  TEXT," + // 6 string (guid)
			QualeTraSQLiteHelper.CREATED_AT + " \t\t        INTEGER);"; // timestamp


	/**
	 * Projection for get and getByGuid, so cursor index 0 is _id, 4 is isRemote and 7 is
	 * createdAt.
	 */
	public static String[] COLUMNS_VNS = {
			QualeTraSQLiteHelper.COL_ID,
			DATE_TIME_ADMINISTERED,
			GUID,
			LAST_UPDATED,
			IS_REMOTE,
			NOTES,
			EVENT_ID,
			QualeTraSQLiteHelper.CREATED_AT
	};

    public VNSDataSource(Context context) {
        mContext = context;
    }
	
	/**
	 * Builds values from the swipe and inserts them through VNSProvider, returning what the
	 * resolver's insert gives back. getDateTimeAdministered and getLastUpdated must not be null,
	 * since both are read. Dates are stored as whole epoch seconds, and createdAt is set to the
	 * current time.
	 */
	public static Uri create(Context context, VNSSwipe vnsSwipe) {
		Uri result = null;

		ContentValues values = new ContentValues();

        values.put(QualeTraSQLiteHelper.CREATED_AT, (int) (System.currentTimeMillis() / 1000));
        values.put(NOTES, vnsSwipe.getNotes());
        values.put(EVENT_ID, vnsSwipe.getEventId());
        values.put(DATE_TIME_ADMINISTERED, (int) (vnsSwipe.getDateTimeAdministered().getTime() / 1000));
        values.put(LAST_UPDATED, (int) (vnsSwipe.getLastUpdated().getTime() / 1000));
        values.put(IS_REMOTE, vnsSwipe.getRemote());
        values.put(QualeTraSQLiteHelper.CREATED_AT, (int) (System.currentTimeMillis() / 1000));

        // A null or empty guid gets a random UUID, so the row can later be found by getByGuid and
        // matched by guid in delete.
        if (vnsSwipe.getGuid() == null) {
            values.put(GUID, UUID.randomUUID().toString());
        } else if (vnsSwipe.getGuid().isEmpty()) {
            values.put(GUID, UUID.randomUUID().toString());
        } else {
            values.put(GUID, vnsSwipe.getGuid());
        }

        // Update the lastupdated date
        values.put(LAST_UPDATED, (int) (System.currentTimeMillis() / 1000));

		// lastUpdated is stored as the current time rather than the swipe's own value, because the
		// later put replaces the earlier one.
		result = context.getContentResolver().insert(VNSProvider.CONTENT_URI, values);
		
		// Sent whether or not the insert added a row.
		broadcastDataSetChange(context, "insert_vns");

		return result;

	}
	
	/**
	 * Looks a swipe up by local row id in the shared database without the provider; returns null
	 * when no row has that id. The swipe is built before the cursor closes.
	 */
	public static VNSSwipe get(Context context, int id) {

		Cursor cursor = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase().query(TABLE_NAME, 
				COLUMNS_VNS, 
				BaseColumns._ID + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);
		
		if (cursor == null) {
			return null;
		}
		
		VNSSwipe result = null;
		if (cursor.moveToFirst()) {
			result = new VNSSwipe(cursor);
		}
		
		cursor.close();
		return result;
	}

    /**
     * Writes every field except createdAt, which keeps its insert time, and sets lastUpdated to
     * the current time. The row is addressed by appending the swipe's id to the content URI, and
     * the count the resolver reports is returned.
     */
    public static int update(Context context, VNSSwipe swipe) {
        ContentValues values = new ContentValues();

        values.put(GUID, swipe.getGuid());
        values.put(NOTES, swipe.getNotes());
        values.put(EVENT_ID, swipe.getEventId());
        values.put(DATE_TIME_ADMINISTERED, (int) (swipe.getDateTimeAdministered().getTime() / 1000));
        values.put(IS_REMOTE, swipe.getRemote());
        values.put(LAST_UPDATED, (int) (System.currentTimeMillis() / 1000));

		// update the database
        Uri updateUri = ContentUris.withAppendedId(VNSProvider.CONTENT_URI, swipe.getId());

		int retval = context.getContentResolver().update(updateUri, values, BaseColumns._ID + "=?", new String[] { Integer.toString(swipe.getId())});

		broadcastDataSetChange(context, "update_vns");

		return retval;
	}

    /**
     * Same as delete with syncRemote true, so remote swipes are queued in Deleted_VNS.
     */
    public static int delete(Context context, int id) {
        return delete(context, id, true);
    }

	/**
	 * id must name an existing row, since the loaded swipe is used without a null check. The swipe
	 * is taken out of its event's list before its row is deleted; unlike rescue medications, the
	 * match here is by guid rather than row id.
	 */
	public static int delete(Context context, int id, boolean syncRemote) {
        VNSSwipe swipe = VNSDataSource.get(context, id);

        if (swipe.getEventId().isEmpty() == false) {
            Event event = EventDataSource.getByGuid(context, swipe.getEventId());
            if (event != null) {
                ArrayList<VNSSwipe> swipes = event.getVnsSwipes(context);

                for (int i = 0; i < swipes.size(); i++) {
                    if (swipes.get(i).getGuid().equals(swipe.getGuid())) {
                        swipes.remove(i);
                    }
                }

                event.setVnsSwipes(swipes);
                EventDataSource.update(context, event);
            }
        }

        // The stored queue is read whatever syncRemote is, but it is only changed when a guid is
        // queued.
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String deletedVNSJson = appPrefs.getString("Deleted_VNS", "");

        // Queues only swipes flagged remote, and only when syncRemote is true; [{"GUID":"x"}]
        // becomes [{"GUID":"x"},{"GUID":"y"}].
        if (syncRemote && swipe.getRemote()) {
                try {
                    JSONArray jsonArray;
                    if (deletedVNSJson != "") {
                        jsonArray = new JSONArray(deletedVNSJson);
                    } else {
                        jsonArray = new JSONArray();
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("GUID", swipe.getGuid());

                    jsonArray.put(jsonObject);

                    // commit is synchronous, so the queue is saved before the row is deleted.
                    appPrefs.edit().putString("Deleted_VNS", jsonArray.toString()).commit();
                } catch (JSONException e) {
                    // On a JSON error the queue stays as it was and the deletion continues.
                    e.printStackTrace();
                }
        }

        Uri deleteUri = ContentUris.withAppendedId(VNSProvider.CONTENT_URI, id);

		int retval = context.getContentResolver().delete(deleteUri, BaseColumns._ID + "=?", new String[] { String.valueOf(id) });

		broadcastDataSetChange(context, "delete_vns");

		return retval;
	}
	
	/**
	 * Clears the table without the provider, so no observer is notified, no broadcast is sent and
	 * nothing is queued in Deleted_VNS.
	 */
	public static int deleteAll(Context context) {
	    QualeTraSQLiteHelper dbHelper = QualeTraSQLiteHelper.getInstance(context);
	    SQLiteDatabase db = dbHelper.getWritableDatabase();
	    
	    int rowsDeleted = db.delete(TABLE_NAME, null, null);
	    return rowsDeleted;
	}

    /**
     * guid is bound as a query argument; returns the first matching swipe, or null when none
     * matches.
     */
    public static VNSSwipe getByGuid(Context context, String guid) {
        Cursor cursor = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase().query(TABLE_NAME,
                COLUMNS_VNS,
                GUID + " = ?", new String[] { guid }, null, null, null);

        if (cursor == null) {
            return null;
        }

        VNSSwipe result = null;
        if (cursor.moveToFirst()) {
            result = new VNSSwipe(cursor);
        }

        cursor.close();
        return result;
    }
	
	/**
	 * Same action and extra as the rescue medication broadcast, so one receiver can listen for
	 * both and read the message to tell them apart.
	 */
	private static void broadcastDataSetChange(Context context, String message) {
		Intent intent = new Intent("app_data_set_changed");
		intent.putExtra("message", message);

		// Send the broadcast
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
}
