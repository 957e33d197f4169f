/*
 * Stores, reads and removes rescue medication records in the RescueMeds table and ties them to
 * Events by the event's guid. Inserts, updates and deletes go through RescueMedProvider's content
 * URI, so the provider notifies content observers, and each then sends a local broadcast with
 * action app_data_set_changed and a message naming the operation. Reads and deleteAll go straight
 * to the shared QualeTraSQLiteHelper database and skip both. delete also strips the record from
 * its parent event's list and, for records flagged remote, appends its guid to a JSON list kept in
 * default shared preferences under Deleted_RMS.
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
import com.mivifen.qualetra_android.models.RescueMed;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RescueMedDataSource {
	/**
	 * Also used by QualeTraSQLiteHelper.onUpgrade to drop the table and by RescueMedProvider for
	 * every query and write.
	 */
	public static final String TABLE_NAME = "RescueMeds";

	public static final String DATE_TIME_ADMINISTERED = "dateTimeAdministered";
	public static final String GUID = "guid";
	public static final String LAST_UPDATED = "lastUpdated";
	public static final String MEDICATION = "medication";
	public static final String NOTES = "notes";
	public static final String DOSE = "dose";
	public static final String IS_REMOTE = "isRemote";
	public static final String UNITS = "units";
	/**
	 * Holds the owning Event's guid as text, not its row id; delete looks the event up with
	 * EventDataSource.getByGuid.
	 */
	public static final String EVENT_ID = "eventId";

    Context mContext;

	/**
	 * SQLite accepts BOOLEAN and FLOAT as declared types through its affinity rules. The numbered
	 * comments count columns in table order, which is not the order of the projection below.
	 */
	public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id \t\t\t            INTEGER PRIMARY KEY," + // 0 int
			DATE_TIME_ADMINISTERED + "     INTEGER,"+ // 1 timestamp
			GUID + "                     TEXT," + // 2 guid is a string
			LAST_UPDATED + "              INTEGER," + // 3 timestamp
			MEDICATION + "               TEXT," + // 4 text
			NOTES + "                    TEXT," + // 5 text
            DOSE + "                     FLOAT," + // 6 double
            IS_REMOTE + "                 BOOLEAN," + // 7 boolean
            UNITS + "                    TEXT," + // 8 text
            EVENT_ID + "                  TEXT," + // 9 text
			QualeTraSQLiteHelper.CREATED_AT + " \t\t        INTEGER);"; // timestamp

	/**
	 * Projection used by get and getByGuid, so the cursor handed to RescueMed has dose third and
	 * guid fourth, unlike the CREATE_STATEMENT order.
	 */
	public static String[] COLUMNS_RESCUEMEDS = {
			QualeTraSQLiteHelper.COL_ID,
			DATE_TIME_ADMINISTERED,
			DOSE,
			GUID,
            IS_REMOTE,
			LAST_UPDATED,
			MEDICATION,
			NOTES,
			UNITS,
            EVENT_ID,
			QualeTraSQLiteHelper.CREATED_AT
	};

    public RescueMedDataSource (Context context) {
        mContext = context;
    }

	/**
	 * Copies the model into ContentValues and inserts through the provider, returning the new row
	 * URI, or null when the provider catches a constraint failure. getDateTimeAdministered must
	 * not be null, since its getTime is read. Times are stored as whole seconds: a Date of
	 * 1,700,000,000,500 ms becomes 1700000000. createdAt and lastUpdated both take the current
	 * time.
	 */
	public static Uri create(Context context, RescueMed rescueMed) {
		Uri result = null;

		ContentValues values = new ContentValues();
        values.put(DOSE, rescueMed.getDose());
        values.put(GUID, rescueMed.getGuid());
        values.put(MEDICATION, rescueMed.getMedication());
        values.put(NOTES, rescueMed.getNotes());
        values.put(UNITS, rescueMed.getUnits());
        values.put(EVENT_ID, rescueMed.getEventId());
        values.put(IS_REMOTE, rescueMed.getRemote());
        values.put(DATE_TIME_ADMINISTERED, (int) (rescueMed.getDateTimeAdministered().getTime() / 1000));
        values.put(LAST_UPDATED,(int) (System.currentTimeMillis() / 1000));
        values.put(QualeTraSQLiteHelper.CREATED_AT, (int) (System.currentTimeMillis() / 1000));


        // A null or empty guid is replaced by a random UUID, overwriting the value put above, so
        // every inserted row has a non-empty guid for event links and remote deletes.
        if (rescueMed.getGuid() == null) {
            values.put(GUID, UUID.randomUUID().toString());
        } else if (rescueMed.getGuid().isEmpty()) {
            values.put(GUID, UUID.randomUUID().toString());
        } else {
            values.put(GUID, rescueMed.getGuid());
        }

        result = context.getContentResolver().insert(RescueMedProvider.CONTENT_URI, values);

		// Sent after the insert call whether or not a row was added.
		broadcastDataSetChange(context, "insert_rescue_med");

		return result;

	}
	
	/**
	 * Reads one row by local id from the shared database without the provider; returns null when
	 * no row has that id. The RescueMed is built before the cursor is closed.
	 */
	public static RescueMed get(Context context, int id) {
		
		Cursor cursor = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase().query(TABLE_NAME, 
				COLUMNS_RESCUEMEDS, 
				BaseColumns._ID + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);
		
		if (cursor == null) {
			return null;
		}
		
		RescueMed result = null;
		if (cursor.moveToFirst()) {
			result = new RescueMed(cursor);
		}
		
		cursor.close();
		return result;
	}

    /**
     * Same as get but matched on guid; if several rows share a guid, only the first row the query
     * returns is used.
     */
    public static RescueMed getByGuid(Context context, String guid) {

        Cursor cursor = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase().query(TABLE_NAME,
                COLUMNS_RESCUEMEDS,
                GUID + " = ?", new String[] { String.valueOf(guid) }, null, null, null);

        if (cursor == null) {
            return null;
        }

        RescueMed result = null;
        if (cursor.moveToFirst()) {
            result = new RescueMed(cursor);
        }

        cursor.close();
        return result;
    }

	
	/**
	 * Rewrites every model field except createdAt, which keeps its insert time, and stamps
	 * lastUpdated with the current time. RescueMedProvider picks the row from the id in the item
	 * URI and ignores the selection passed here, then returns the count of rows changed.
	 */
	public static int update(Context context, RescueMed rescueMed) {

		ContentValues values = new ContentValues();
        values.put(DOSE, rescueMed.getDose());
        values.put(GUID, rescueMed.getGuid());
        values.put(MEDICATION, rescueMed.getMedication());
        values.put(NOTES, rescueMed.getNotes());
        values.put(UNITS, rescueMed.getUnits());
        values.put(EVENT_ID, rescueMed.getEventId());
        values.put(IS_REMOTE, rescueMed.getRemote());
        values.put(DATE_TIME_ADMINISTERED, (int) (rescueMed.getDateTimeAdministered().getTime() / 1000));
        values.put(LAST_UPDATED,(int) (System.currentTimeMillis() / 1000));

        Uri updateUri = ContentUris.withAppendedId(RescueMedProvider.CONTENT_URI, rescueMed.getId());

        
		int retval = context.getContentResolver().update(updateUri, values, BaseColumns._ID + "=?", new String []{ Integer.toString(rescueMed.getId())});

		broadcastDataSetChange(context, "update_rescue_med");
		
		return retval;
		
	}

	
	/**
	 * Same as delete with syncRemote true, so remote records are queued in Deleted_RMS.
	 */
	public static int delete(Context context, int id) {
        return delete(context, id, true);
    }

	/**
	 * id must name an existing row, since the loaded record is used without a null check. The
	 * record is loaded first so its eventId and guid are still available, then detached from the
	 * event, queued for remote deletion, and only then removed from the table.
	 */
	public static int delete(Context context, int id, boolean syncRemote) {

        // First, delete out of events if necessary
        RescueMed rescueMed = RescueMedDataSource.get(context, id);

        // An empty eventId means no parent event, so only the queue and the table row are touched.
        if (rescueMed.getEventId().isEmpty() == false) {
            Event event = EventDataSource.getByGuid(context, rescueMed.getEventId());
            if (event != null) {
                ArrayList<RescueMed> meds = event.getRescueMeds(context);
                // Matches on local row id; the filtered list is then saved back to the event
                // through EventDataSource.update.
                for (int i = 0; i < meds.size(); i++) {
                    if (meds.get(i).getId() == id) {
                        meds.remove(i);
                    }
                }

                event.setRescueMeds(meds);
                EventDataSource.update(context, event);
            }
        }

        // The guid is queued only when syncRemote is true and the record is flagged remote.
        if (syncRemote && rescueMed.getRemote()) {
            SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            String deleteRMJson = appPrefs.getString("Deleted_RMS", "");

            if (rescueMed.getRemote()) {
                try {
                    JSONArray jsonArray;
                    // Deleted_RMS holds a JSON array of objects with one GUID key; each delete
                    // appends one, so [{"GUID":"a"}] becomes [{"GUID":"a"},{"GUID":"b"}].
                    if (deleteRMJson != "") {
                        jsonArray = new JSONArray(deleteRMJson);
                    } else {
                        jsonArray = new JSONArray();
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("GUID", rescueMed.getGuid());

                    jsonArray.put(jsonObject);

                    // commit writes synchronously, so the queued guid is saved before the row
                    // itself is deleted.
                    appPrefs.edit().putString("Deleted_RMS", jsonArray.toString()).commit();
                } catch (JSONException e) {
                    // On a JSON error the queue is left as it was and the row is still deleted.
                    e.printStackTrace();
                }
            }
        }

        Uri deleteUri = ContentUris.withAppendedId(RescueMedProvider.CONTENT_URI, id);

		// RescueMedProvider deletes by the id in the URI and does not use this selection; the
		// return is 0 or 1.
		int retval = context.getContentResolver().delete(deleteUri, BaseColumns._ID + "=?", new String[] { String.valueOf(id) });

		broadcastDataSetChange(context, "delete_rescue_med");

		return retval;
	}
	
	/**
	 * Empties the table directly rather than through the provider, so no observers are notified,
	 * no broadcast is sent and nothing is queued in Deleted_RMS.
	 */
	public static int deleteAll(Context context) {
	    QualeTraSQLiteHelper dbHelper = QualeTraSQLiteHelper.getInstance(context);
	    SQLiteDatabase db = dbHelper.getWritableDatabase();
	    
	    int rowsDeleted = db.delete(TABLE_NAME, null, null);
	    return rowsDeleted;
	}
	
	/**
	 * LocalBroadcastManager delivers only inside this app process; receivers can read the message
	 * extra to tell insert, update and delete apart.
	 */
	private static void broadcastDataSetChange(Context context, String message) {
		Intent intent = new Intent("app_data_set_changed");
		intent.putExtra("message", message);

		// Send the broadcast
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
}
