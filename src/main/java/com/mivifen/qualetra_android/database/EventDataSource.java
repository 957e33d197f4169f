/*
 * Stores seizure events in the Events SQLite table and reads them back. Writes (create, update,
 * delete) go through the content resolver at EventProvider.CONTENT_URI, and each one then sends an
 * in-app "app_data_set_changed" broadcast whose "message" extra names the operation. Reads and
 * deleteAll use the shared QualeTraSQLiteHelper database directly, and deleteAll sends no
 * broadcast. Times are stored as whole seconds. Deleting a remote event also adds its GUID to a
 * JSON list kept in the default shared preferences under "Deleted_Events".
 */
package com.mivifen.qualetra_android.database;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.RescueMed;
import com.mivifen.qualetra_android.models.VNSSwipe;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and takes its own Context, so callers never need an instance to read or
 * write events.
 */
public class EventDataSource {
  public static final String TABLE_NAME = "Events";

  //Definitions of all of the columns in the table
  public static final String TIME_STAMP = "timeStamp";
  public static final String TRIGGERS = "triggers";
  public static final String LOG_TRIGGERS = "logTriggers";
  public static final String TRIGGER_NOTES = "triggerNotes";
  public static final String VIDEO_PATH = "videoPath";
  public static final String VIDEO_THUMBNAIL = "videoThumbnail";
  public static final String POST_EVENT_NOTES = "PostEventNotes";
  public static final String LOG_POST_DESCRIPTION_NOTES = "logPostDescriptionNotes";
  public static final String MOOD = "mood";
  public static final String SEIZURE_TYPE = "seizureType";
  public static final String IS_REMOTE = "isRemote";
  public static final String TYPE_DETAIL = "typeDetail";
  public static final String OTC_MEDICINE = "otcMedicine";
  public static final String OTHER_TRIGGERS = "otherTriggers";
  public static final String DESCRIPTION_NOTES = "descriptionNotes";
  public static final String DESCRIPTIONS = "descriptions";
  public static final String DESCRIPTION_TYPE = "descriptionType";
  public static final String LENGTH_IN_SECONDS = "lengthInSeconds";
  public static final String TIMER_MARK_IN_SECONDS = "timerMarkInSeconds";
  public static final String LAST_UPDATED = "lastUpdated";
  public static final String GUID = "guid";
  public static final String RESCUEMEDS = "rescueMeds";
  public static final String VNSSWIPE = "vnsSwipes";
  public static final String VNS_PROFILE_DATE_ACTIVE = "vnsProfileDateActive";
  public static final String VNS_MAGNET_USED = "vnsMagnetUsed";
  public static final String VNS_USED_BY = "vnsUsedBy";
  public static final String VNS_NUM_TIMES_USED = "vnsNumTimesUsed";
  public static final String VNS_STOPPED_SEIZURE = "vnsStoppedSeizure";
  public static final String VNS_DECREASED_INTENSITY = "vnsDecreasedIntensity";
  public static final String VNS_DECREASED_AFTER_EFFECTS = "vnsDecreasedAfterEffects";
  public static final String FLAGGED = "flagged";
  public static final String PERSONAL_DESCRIPTION_NUM = "personalDescriptionNum";
  public static final String PERSONAL_DESCRIPTION_LABEL = "personalDescriptionLabel";
  public static final String POST_DESCRIPTIONS = "postDescriptions";
  public static final String LOG_POST_DESCRIPTION = "logPostDescription";
  public static final String OTCM = "otcm";
  public static final String LAT = "lat";
  public static final String LONG = "longVal";
  public static final String DATE_TIME_ENTERED = "dateTimeEntered";

  /**
   * Because of IF NOT EXISTS, running this against a database that already has the table does
   * nothing. The column names here must match the keys used in the ContentValues below, or inserts
   * and updates will fail on unknown columns.
   */
  public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
      + DatabaseConstants.KEY_ROWID + " \t\t\t            INTEGER PRIMARY KEY,"
      + TIME_STAMP + "                INTEGER,"
      + TRIGGERS + "                 TEXT,"
      + TRIGGER_NOTES + "             TEXT,"
      + VIDEO_PATH + "                TEXT,"
      + VIDEO_THUMBNAIL + "           BLOB,"
      + POST_EVENT_NOTES + "           TEXT,"
      + MOOD + "                     INTEGER,"
      + SEIZURE_TYPE + "              INTEGER,"
      + "isRemote                 BOOLEAN,"
      + TYPE_DETAIL + "               TEXT,"
      + OTC_MEDICINE + "              TEXT,"
      + OTHER_TRIGGERS + "            TEXT,"
      + DESCRIPTION_NOTES + "         TEXT,"
      + DESCRIPTIONS + "             TEXT,"
      + LENGTH_IN_SECONDS + "          INTEGER,"
      + TIMER_MARK_IN_SECONDS + "       INTEGER,"
      + LAST_UPDATED + "              INTEGER,"
      + GUID + "                     TEXT,"
      + RESCUEMEDS + "               TEXT,"
      + VNSSWIPE + "                TEXT,"
      + VNS_PROFILE_DATE_ACTIVE + "     TEXT,"
      + VNS_MAGNET_USED + "            TEXT,"
      + VNS_USED_BY + "                TEXT,"
      + VNS_NUM_TIMES_USED + "          TEXT,"
      + VNS_STOPPED_SEIZURE + "        TEXT,"
      + VNS_DECREASED_INTENSITY + "    TEXT,"
      + VNS_DECREASED_AFTER_EFFECTS + " TEXT,"
      + FLAGGED + "                  TEXT,"
      + PERSONAL_DESCRIPTION_NUM + "   TEXT,"
      + PERSONAL_DESCRIPTION_LABEL + " TEXT,"
      + OTCM + "                     TEXT,"
      + LOG_TRIGGERS + "              TEXT,"
      + "descriptionDetail        TEXT,"
      + DESCRIPTION_TYPE + "          TEXT,"
      + POST_DESCRIPTIONS + "         TEXT,"
      + LOG_POST_DESCRIPTION + "       TEXT,"
      + LOG_POST_DESCRIPTION_NOTES + "  TEXT,"
      + LAT + "                      FLOAT,"
      + LONG + "                  FLOAT,"
      + DATE_TIME_ENTERED + "          INTEGER,"
      + DatabaseConstants.KEY_CREATED_AT + " \t\t        INTEGER);";

  /**
   * Projection used by get and getByGuid, so the cursor handed to the Event constructor holds
   * exactly these columns in this order.
   */
  public static String[] COLUMNS_EVENT = { DatabaseConstants.KEY_ROWID, TIME_STAMP, TRIGGERS, TRIGGER_NOTES,
      IS_REMOTE, VIDEO_PATH, VIDEO_THUMBNAIL, POST_EVENT_NOTES, MOOD, SEIZURE_TYPE, TYPE_DETAIL,
      OTC_MEDICINE, OTHER_TRIGGERS, DESCRIPTION_NOTES, DESCRIPTIONS, LENGTH_IN_SECONDS,
      TIMER_MARK_IN_SECONDS, LAST_UPDATED, GUID, VNS_PROFILE_DATE_ACTIVE, VNS_MAGNET_USED,
      VNS_USED_BY, VNS_NUM_TIMES_USED, VNS_STOPPED_SEIZURE, VNS_DECREASED_INTENSITY,
      VNS_DECREASED_AFTER_EFFECTS, FLAGGED, PERSONAL_DESCRIPTION_NUM, RESCUEMEDS, VNSSWIPE, LAT,
      LONG, POST_DESCRIPTIONS, PERSONAL_DESCRIPTION_LABEL, OTCM, LOG_TRIGGERS, DESCRIPTION_TYPE,
      LOG_POST_DESCRIPTION, LOG_POST_DESCRIPTION_NOTES, DATE_TIME_ENTERED, DatabaseConstants.KEY_CREATED_AT };

  Context mContext;

  public EventDataSource(Context context) {
    mContext = context;
  }

  /**
   * Builds the full row from the event, adds the current time as both createdAt and lastUpdated,
   * and may add the last known location. It then inserts through the provider and returns the new
   * row's URI.
   */
  public static Uri create(Context context, Event event) {
    ContentValues values = new ContentValues();
    values.put(MOOD, event.getMood());
    values.put(SEIZURE_TYPE, event.getSeizureType());
    values.put(TYPE_DETAIL, event.getTypeDetail());
    values.put(TRIGGERS, event.getTriggers());
    values.put(LOG_TRIGGERS, event.getLogTriggers());
    values.put(TRIGGER_NOTES, event.getTriggerNotes());
    values.put(DESCRIPTION_TYPE, event.getDescriptionType());
    values.put(DESCRIPTIONS, event.getDescriptions());
    values.put(DESCRIPTION_NOTES, event.getDescriptionNotes());
    values.put(POST_DESCRIPTIONS, event.getPostDescriptions());
    values.put(LOG_POST_DESCRIPTION, event.getLogPostDescription());
    values.put(LOG_POST_DESCRIPTION_NOTES, event.getPostEventNotes());
    values.put(RESCUEMEDS, event.getRescueMedications());
    values.put(VNS_STOPPED_SEIZURE, event.getVnsStoppedSeizure());
    values.put(VNS_USED_BY, event.getVnsUsedBy());
    values.put(VNSSWIPE, event.getVnsSwipes());
    values.put(VNS_DECREASED_AFTER_EFFECTS, event.getVnsDecreasedAfterEffects());
    values.put(VNS_DECREASED_INTENSITY, event.getVnsDecreasedIntensity());
    values.put(VNS_PROFILE_DATE_ACTIVE, event.getVnsProfileDateActive());
    values.put(VNS_MAGNET_USED, event.getVnsMagnetUsed());
    values.put(IS_REMOTE, event.getRemote());
    values.put(LENGTH_IN_SECONDS, event.getLengthInSeconds());
    // The thumbnail column is written only when a bitmap exists, so an event without one leaves
    // the column null.
    if (event.getVideoThumbnail() != null) {
      values.put(VIDEO_THUMBNAIL, getBitmapAsByteArray(event.getVideoThumbnail()));
    }
    values.put(VIDEO_PATH, event.getVideoPath());
    // Milliseconds become whole seconds by integer division; for example, 5,500 ms is stored as 5.
    // A null timestamp or dateTimeEntered throws here before anything is inserted.
    values.put(TIME_STAMP, (int) (event.getTimeStamp().getTime() / 1000L));
    values.put(DATE_TIME_ENTERED, (int) (event.getDateTimeEntered().getTime() / 1000L));
    values.put(DatabaseConstants.KEY_CREATED_AT, (int) (System.currentTimeMillis() / 1000L));
    values.put(LAST_UPDATED, (int) (System.currentTimeMillis() / 1000L));
    // A GUID is generated when the event has none or an empty one, so each inserted row gets a
    // non-empty guid, which getByGuid and the Deleted_Events list rely on.
    if ((event.getGuid() == null) || (event.getGuid().isEmpty())) {
      values.put(GUID, UUID.randomUUID().toString());
    } else {
      values.put(GUID, event.getGuid());
    }

    // Location is recorded only when the user's "locationEnabled" preference is true; it defaults
    // to false.
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    Boolean locationEnabled = settings.getBoolean("locationEnabled", false);
    if (locationEnabled) {
      LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      // getting GPS status
      Boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      // getting network status
      Boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
      Location startingLocation = null;

      // Both fine and coarse location permissions must be granted; without them no location lookup
      // happens and LAT/LONG stay unset.
      boolean permissionCheck = (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);


      if (permissionCheck && isGPSEnabled) {
        startingLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      }
      // GPS is preferred, and the network provider is asked only when GPS gave nothing. For
      // example, if GPS is disabled and the network is enabled, the network fix is used.
      if (permissionCheck && isNetworkEnabled && (startingLocation == null)) {
        startingLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      }
      // getLastKnownLocation can return null, for example when there is no cached fix; the row is
      // then saved without coordinates.
      if (startingLocation != null) {
        Double lat = startingLocation.getLatitude();
        Double lon = startingLocation.getLongitude();
        lat = (Double.parseDouble(String.valueOf(lat).replace(",", ".")));
        lon = (Double.parseDouble(String.valueOf(lon).replace(",", ".")));
        values.put(LAT, lat);
        values.put(LONG, lon);
      }

    }

    // The broadcast follows the insert so that listeners who reload the list see the new row.
    Uri uri = context.getContentResolver().insert(EventProvider.CONTENT_URI, values);
    broadcastDataSetChange(context, "insert_event");

    return uri;
  }

  /**
   * Looks up one event by local row id. Returns null when there is no match; the Event is built
   * before the cursor is closed, since the cursor can't be read afterwards.
   */
  public static Event get(Context context, int id) {
    SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();

    Cursor cursor = db.query(TABLE_NAME,
        COLUMNS_EVENT,
        "_id = ?", new String[] { String.valueOf(id) },
        null,
        null,
        null,
        null);

    if (cursor == null) {
      return null;
    }

    Event event = null;
    if (cursor.moveToFirst()) {
      event = new Event(cursor);
    }

    cursor.close();
    return event;
  }

  /**
   * With no ORDER BY, if several rows share a guid, whichever row SQLite returns first is used.
   */
  public static Event getByGuid(Context context, String guid) {
    SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();

    Cursor cursor = db.query(
        TABLE_NAME,
        COLUMNS_EVENT,
        "guid = ?",
        new String[] { guid },
        null,
        null,
        null);

    if (cursor == null) {
      return null;
    }

    Event event = null;
    if (cursor.moveToFirst()) {
      event = new Event(cursor);
    }

    cursor.close();
    return event;
  }

  /**
   * The most recent event is the one with the latest dateTimeEntered, not timeStamp. Returns null
   * when the table is empty.
   */
  public static Event getLastEvent(Context context) {
    SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(context).getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM Events ORDER BY dateTimeEntered DESC LIMIT 1;", null);

    if (cursor == null) {
      return null;
    }

    Event event = null;
    if (cursor.moveToFirst()) {
      event = new Event(cursor);
    }

    cursor.close();
    return event;
  }

  // Updating single Event
  public static int update(Context context, Event event) {
    // The GUID and createdAt are not written here, so they keep the values set at insert.
    ContentValues values = new ContentValues();
    values.put(SEIZURE_TYPE, event.getSeizureType());
    values.put(TYPE_DETAIL, event.getTypeDetail());
    values.put(MOOD, event.getMood());
    values.put(TRIGGERS, event.getTriggers());
    values.put(LOG_TRIGGERS, event.getLogTriggers());
    values.put(TRIGGER_NOTES, event.getTriggerNotes());
    values.put(DESCRIPTION_TYPE, event.getDescriptionType());
    values.put(DESCRIPTIONS, event.getDescriptions());
    values.put(LOG_POST_DESCRIPTION, event.getLogPostDescription());
    values.put(LOG_POST_DESCRIPTION_NOTES, event.getPostEventNotes());
    values.put(DESCRIPTION_NOTES, event.getDescriptionNotes());
    values.put(RESCUEMEDS, event.getRescueMedications());
    values.put(VNSSWIPE, event.getVnsSwipes());
    values.put(POST_DESCRIPTIONS, event.getPostDescriptions());
    values.put(VNS_STOPPED_SEIZURE, event.getVnsStoppedSeizure());
    values.put(VNS_USED_BY, event.getVnsUsedBy());
    values.put(VNS_DECREASED_AFTER_EFFECTS, event.getVnsDecreasedAfterEffects());
    values.put(VNS_DECREASED_INTENSITY, event.getVnsDecreasedIntensity());
    values.put(VNS_MAGNET_USED, event.getVnsMagnetUsed());
    values.put(VNS_PROFILE_DATE_ACTIVE, event.getVnsProfileDateActive());
    values.put(LENGTH_IN_SECONDS, event.getLengthInSeconds());
    values.put(VIDEO_PATH, event.getVideoPath());
    if (event.getVideoThumbnail() != null) {
      values.put(VIDEO_THUMBNAIL, getBitmapAsByteArray(event.getVideoThumbnail()));
    }
    values.put(TIME_STAMP, (int) (event.getTimeStamp().getTime() / 1000L));
    values.put(DATE_TIME_ENTERED, (int) (event.getDateTimeEntered().getTime() / 1000L));
    values.put(IS_REMOTE, event.getRemote());
    // lastUpdated is always refreshed to the current second, even when no other field changed.
    values.put(LAST_UPDATED, (int) (System.currentTimeMillis() / 1000L));

    // Double.MAX_VALUE marks a coordinate that was never set. Skipping it leaves the stored value
    // as it is rather than overwriting it with that marker.
    if (event.getLat() != Double.MAX_VALUE) {
      values.put(LAT, event.getLat());
    }
    if (event.getLon() != Double.MAX_VALUE) {
      values.put(LONG, event.getLon());
    }

    // updating row
    int rowsUpdated = context.getContentResolver().update(
        ContentUris.withAppendedId(EventProvider.CONTENT_URI, event.getId()), values, DatabaseConstants.KEY_ROWID + "=?",
        new String[] { Integer.toString(event.getId()) });
    broadcastDataSetChange(context, "update_event");
    return rowsUpdated;
  }

  /**
   * Same as the three-argument form, with remote deletions tracked.
   */
  public static int delete(Context context, int rowId) {
    return delete(context, rowId, true);
  }

  /**
   * Removes the event's video, detaches its linked VNS swipes and rescue meds by setting their
   * event id to "", records remote events when asked to, and finally deletes the row. The row must
   * exist, because the loaded event is used straight away.
   */
  public static int delete(Context context, int rowId, boolean trackRemotesForDeletion) {
    Event event = get(context, rowId);

    event.deleteVideo();

    // Swipes are updated rather than deleted, so they stay in their own table without a link to
    // this event.
    ArrayList<VNSSwipe> vnsSwipes = event.getVnsSwipes(context);
    for (VNSSwipe swipe : vnsSwipes) {
      swipe.setEventId("");
      VNSDataSource.update(context, swipe);
    }

    ArrayList<RescueMed> rescueMeds = event.getRescueMeds(context);
    // getRescueMeds may return null, which is why it is checked before looping.
    if (rescueMeds != null) {
      for (RescueMed rescueMed : rescueMeds) {
        rescueMed.setEventId("");
        RescueMedDataSource.update(context, rescueMed);
      }
    }

    // When tracking is off, nothing about the deletion is kept.
    if (trackRemotesForDeletion) {
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
      String deletedRemoteEvents = settings.getString("Deleted_Events", "");

      if (event.getRemote()) {
        try {
          JSONArray deletedEventsArray = null;

          // An empty stored string starts a new array; otherwise the saved array is extended. For
          // example, [] plus GUID "a1" becomes [{"GUID":"a1"}].
          if (deletedRemoteEvents != "") {
            deletedEventsArray = new JSONArray(deletedRemoteEvents);
          } else {
            deletedEventsArray = new JSONArray();
          }

          JSONObject deletedEventJsonObj = new JSONObject();
          deletedEventJsonObj.put("GUID", event.getGuid());

          deletedEventsArray.put(deletedEventJsonObj);
          // commit() writes the preference synchronously, so the entry exists before the row is
          // removed.
          settings.edit().putString("Deleted_Events", deletedEventsArray.toString()).commit();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // deleting row
    int rowsDeleted = context.getContentResolver().delete(
        ContentUris.withAppendedId(EventProvider.CONTENT_URI, rowId), DatabaseConstants.KEY_ROWID + "=?",
        new String[] { String.valueOf(rowId) });
    broadcastDataSetChange(context, "delete_event");
    return rowsDeleted;
  }

  /**
   * Clears every event directly in SQLite. This bypasses the content provider, deletes no videos,
   * leaves linked swipes and meds untouched, and sends no broadcast.
   */
  public static int deleteAll(Context context) {
    SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(context).getWritableDatabase();
    return db.delete(TABLE_NAME, null, null);
  }

  /**
   * PNG is lossless, so Android ignores the quality argument of 0 and the bytes hold the full
   * bitmap.
   */
  public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
    return outputStream.toByteArray();
  }

  /**
   * LocalBroadcastManager delivers only to receivers in this app that are registered for
   * "app_data_set_changed"; they tell the operations apart by the "message" extra.
   */
  private static void broadcastDataSetChange(Context context, String message) {
    Intent intent = new Intent("app_data_set_changed");
    intent.putExtra("message", message);

    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }
}
