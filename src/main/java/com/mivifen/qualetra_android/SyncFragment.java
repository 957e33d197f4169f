/*
 * Drives a manual sync from one button: on click it checks sign-in and connectivity, queues events
 * whose videos are still only local, may warn before uploading over cellular, uploads those
 * videos, and then starts the data sync. The sync step runs on a background thread, reads Events,
 * RescueMeds and VNSSwipes from the local database, filters them by the stored sync_date, and
 * queues post, delete and get requests on the shared STRequestQueue before executing it. Pending
 * deletions and a settings-changed flag come from default SharedPreferences. Each upload path and
 * startSync first shows a non-cancelable ProgressDialog on the UI thread, then does the slow work
 * on a new thread and posts results back with runOnUiThread. The ApiAuthUtil listener callbacks
 * either run a second upload path through VideoUploader followed by startSync, or show an error
 * dialog.
 */
package com.mivifen.qualetra_android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivifen.qualetra_android.api.DeletedEventRequest;
import com.mivifen.qualetra_android.api.DeletedRescueMedRequest;
import com.mivifen.qualetra_android.api.DeletedVNSRequest;
import com.mivifen.qualetra_android.api.EventRequest;
import com.mivifen.qualetra_android.api.RescueMedRequest;
import com.mivifen.qualetra_android.api.STEventQueue;
import com.mivifen.qualetra_android.api.STRequestQueue;
import com.mivifen.qualetra_android.api.SettingsRequest;
import com.mivifen.qualetra_android.api.VNSRequest;
import com.mivifen.qualetra_android.api.google.ApiAuthUtil;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.database.QualeTraSQLiteHelper;
import com.mivifen.qualetra_android.database.VNSDataSource;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.RescueMed;
import com.mivifen.qualetra_android.models.VNSSwipe;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This Fragment contains the View for syncing with the server. It contains one UI
 * element for syncing with a button click.
 */
public class SyncFragment extends Fragment
	implements ApiAuthUtil.OnApiAuthenticationListener
{
	Button syncButton;
	ApiAuthUtil mApiAuthUtil = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mApiAuthUtil = new ApiAuthUtil();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Needed for onPrepareOptionsMenu below to be called, which is where this tab hides the
		// add and delete actions.
		this.setHasOptionsMenu(true);
		final View root = (View) inflater.inflate(R.layout.fragment_tab_2, container, false);
		// Keeps the screen on while this view is attached, including while the upload and sync
		// dialogs started from it are showing.
		root.setKeepScreenOn(true);
		syncButton = root.findViewById(R.id.syncButton);

		syncButton.setOnClickListener(new View.OnClickListener()
		{
			//The listener for the sync button being pressed.
			public void onClick(View v)
			{

				// Before anything else, when signed in, every event with a local video path that is
				// not yet remote is queued for upload. videoToUpload then decides whether sync waits
				// for an upload.
				SQLiteDatabase db = QualeTraSQLiteHelper.getInstance(getContext())
						.getReadableDatabase();

				// Load the events to check for videos.
				Cursor EventsCursor = db.query("Events",
						EventDataSource.COLUMNS_EVENT,
						null, null, null, null, null);
				// moveToFirst places the cursor on the first row, so that row is read before the
				// while loop and moveToNext then walks the rest; with no rows the count check
				// below skips both.
				EventsCursor.moveToFirst();

				Event newEvent;

				// Becomes true if at least one row qualifies; for example, three events where only
				// the second has a local path and isVideoRemote false give true and queue just
				// that one event.
				Boolean videoToUpload = false;

				// queues events whose local videos still need uploading, only for a signed-in sync
				// (the queue is not cleared when the sync does not start)
				if (EventsCursor.getCount() != 0 && Account.forContext(getContext()).isLoggedIn()) {
					newEvent = new Event(EventsCursor);

					// A row qualifies only when its video is not remote and its path is neither
					// null nor empty, so events without a video are never queued.
					if (!newEvent.isVideoRemote() && !Strings.isNullOrEmpty(newEvent.getVideoPath())) {
						System.out.println("Video need to upload before Sync");
						videoToUpload = true;
						STEventQueue.getStreamInstance().add(newEvent);
					}

					while (EventsCursor.moveToNext()) {
						newEvent = new Event(EventsCursor);

						if (!newEvent.isVideoRemote() && !Strings.isNullOrEmpty(newEvent.getVideoPath())) {
							System.out.println("Video need to upload before Sync");
							videoToUpload = true;
							STEventQueue.getStreamInstance().add(newEvent);
						}
					}
				}

				EventsCursor.close();

				// Signed out, the video scan above has queued nothing.
				if(!Account.forContext(getContext()).isLoggedIn()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("Error");
					builder.setMessage(R.string.sign_in_string);
					builder.setPositiveButton("Okay",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}
					);
					Dialog dialog = builder.create();
					dialog.show();

				} else if (isNetworkAvailable()) { // handles how and if syncing begins depending on current network and settings

					// Only when something was queued does the flow go through an upload first;
					// otherwise the data sync starts at once.
					if (videoToUpload) {
						ConnectivityManager connectivityManager
								= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

						NetworkInfo wifiInfo
								= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

						// Only the Wi-Fi network's state is checked here, so any other connected
						// network leads to the cellular warning.
						boolean isWifiConnected = wifiInfo.isConnected();

						if (!isWifiConnected) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
							builder
									.setTitle("Warning:")
									.setMessage("Videos may use large amounts of data to sync. Click Ok " +
											"if you still want to do this through cell service. You can do this " +
											"through WiFi later.")
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
											// Ok starts the upload, which starts the sync itself
											// on success; Cancel closes the dialog without
											// uploading or syncing.
											awsVideoUploadFlow();
										}
									})
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						} else {
							awsVideoUploadFlow();
						}
					} else {
						startSync();
					}
				} else { // If network is unavailable, shows a message

					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder
							.setTitle("Network Connection")
							.setMessage("A network connection is required for syncing. Check your network status and try again.")
							.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();

								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		return root;
	}

	private void awsVideoUploadFlow() {
		// Wrapping the work in runOnUiThread lets this method be called from any thread, since the
		// ProgressDialog must be created on the UI thread.
		getActivity().runOnUiThread(new Runnable() { // have to do the progress dialog stuff in this thread
			@Override
			public void run() {
				Log.d("SyncFragment", "Refreshed API token. Proceeding with video upload.");

				// The dialog is indeterminate and not cancelable, so it stays up while the upload
				// thread runs; it is passed to uploadVideos and dismissed here on both outcomes.
				final ProgressDialog pd = ProgressDialog.show(
						getActivity(),
						"Uploading to AWS...",
						"Do not press the home button or quit this application while your video is uploading.",
						true
				);

				pd.setCancelable(false);
				pd.setIndeterminate(true);

				new Thread(new Runnable() {
					public void run() {
						try {
							// Runs on a plain background thread; only a normal return from
							// uploadVideos leads on to startSync, which is posted back to the UI
							// thread because it shows a dialog.
							AWSVideoUploader.uploadVideos(getActivity(), getContext(), pd);

							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									pd.dismiss();
									startSync();
								}
							});

						} catch (AWSVideoUploader.VideoUploaderException e) {
							// On an upload failure the sync is not started at all, and the
							// uploader's exception message is shown instead.
							Log.d("SyncFragment", "Catching video uploader exception. Canceling sync.");

							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									pd.dismiss();

									AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
									builder.setTitle("Failed to upload video.");
									builder.setMessage(e.getMessage());
									builder.setPositiveButton("Okay",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.dismiss();
												}
											}
									);
									Dialog dialog = builder.create();
									dialog.show();
								}
							});
						}
					}
				}).start();
			}
		});
	}

	/**
	 * getActiveNetworkInfo returns null when there is no default network, which counts as
	 * unavailable, as does a network that exists but is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Must be called on the UI thread because it shows a ProgressDialog before starting the
	 * worker; the sync_did_begin broadcast goes out before any request is queued.
	 */
	private void startSync() {
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("sync_did_begin"));

		final ProgressDialog pd = ProgressDialog.show(
				getActivity(),
				"Syncing with QualeTra.com",
				"Connecting..",
				true);
		// Elements needed for the progress bar.
		pd.setCancelable(false);
		// This one dialog is passed to every request queued below, and this method never dismisses
		// it.
		pd.setIndeterminate(true);

		new Thread(new Runnable() {
			public void run()
			{
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
				// When true, every local event is posted whatever its date; the flag has no effect
				// on rescue meds or VNS swipes.
				Boolean appUpdateSyncEnabled = sharedPreferences.getBoolean("appUpdateSyncEnabled", false);
				// Passed unchanged to the three get requests at the end as the look-back for
				// downloads.
				String monthLookBack = sharedPreferences.getString("pref_months_to_sync", "not work");

				ArrayList<Event>events = new ArrayList<Event>();
				ArrayList<RescueMed>rescuemeds = new ArrayList<RescueMed>();
				ArrayList<VNSSwipe>vnsswipes = new ArrayList<VNSSwipe>();
				ArrayList<String>deletedEvents = new ArrayList<String>();

				// Millisecond value from sync_date; 0 means no stored sync time, and the filters
				// below then include every row.
				Long longSyncDate = PreferenceManager.getDefaultSharedPreferences(getContext()).getLong("sync_date", 0);

				QualeTraSQLiteHelper dbHelper = QualeTraSQLiteHelper.getInstance(getContext());
				final SQLiteDatabase db = dbHelper.getReadableDatabase();

				// Load the events to sync.
				Cursor EventsCursor = db.query("Events",
						EventDataSource.COLUMNS_EVENT,
						null, null, null, null, null);
				EventsCursor.moveToFirst();

				Event newEvent;

				// sets up how much data will be synced
				if (EventsCursor.getCount() != 0) {
					newEvent = new Event(EventsCursor);
					if (!appUpdateSyncEnabled) {
						// An item is sent when lastUpdated is strictly after sync_date: with
						// sync_date 1000, an item updated at 1000 is skipped and one updated at
						// 1001 is sent.
						if (newEvent.getLastUpdated().after(new Date(longSyncDate))
								|| (longSyncDate == 0)) {
							events.add(newEvent);
						}
					} else {
						events.add(newEvent);
					}
					while (EventsCursor.moveToNext())
					{
						newEvent = new Event(EventsCursor);
						if (!appUpdateSyncEnabled) {
							if (newEvent.getLastUpdated().after(new Date(longSyncDate))
									|| (longSyncDate == 0)) {
								events.add(newEvent);
							}
						} else {
							events.add(newEvent);
						}
					}
				}
				EventsCursor.close();

				// A post request is queued only for a non-empty list, so an empty table or no
				// changes since sync_date adds nothing.
				if (events.size() > 0)
				{
					STRequestQueue.getStreamInstance().add(EventRequest.post(events, getContext(), pd, getActivity()));
				}

				// Load the RescueMeds to sync.
				Cursor RMCursor = db.query("RescueMeds",
						RescueMedDataSource.COLUMNS_RESCUEMEDS,
						null, null, null, null, null);
				RMCursor.moveToFirst();

				RescueMed newRescueMed;

				// Same first-row-then-loop pattern and date filter as events, but without the
				// appUpdateSyncEnabled override.
				if (RMCursor.getCount() != 0) {
					newRescueMed = new RescueMed(RMCursor);
					if (newRescueMed.getLastUpdated().after(new Date(longSyncDate))
							|| (longSyncDate == 0)) {
						rescuemeds.add(newRescueMed);
					}
					while (RMCursor.moveToNext())
					{
						newRescueMed = new RescueMed(RMCursor);
						if (newRescueMed.getLastUpdated().after(new Date(longSyncDate))
								|| (longSyncDate == 0)) {
							rescuemeds.add(newRescueMed);
						}
					}
				}
				RMCursor.close();

				if (rescuemeds.size() > 0)
				{
					STRequestQueue.getStreamInstance().add(RescueMedRequest.post(rescuemeds, getContext(), pd, getActivity()));
				}

				// Load the VNS swipes to sync.
				Cursor VNSCursor = db.query("VNSSwipes",
						VNSDataSource.COLUMNS_VNS,
						null, null, null, null, null);
				VNSCursor.moveToFirst();

				VNSSwipe newVNSSwipe;

				// VNS swipes use the same date filter; when none qualify, only a console message
				// is printed.
				if (VNSCursor.getCount() != 0) {
					newVNSSwipe = new VNSSwipe(VNSCursor);
					if (newVNSSwipe.getLastUpdated().after(new Date(longSyncDate))
							|| (longSyncDate == 0)) {
						vnsswipes.add(newVNSSwipe);
					}
					while (VNSCursor.moveToNext())
					{
						newVNSSwipe = new VNSSwipe(VNSCursor);
						if (newVNSSwipe.getLastUpdated().after(new Date(longSyncDate))
								|| (longSyncDate == 0)) {
							vnsswipes.add(newVNSSwipe);
						}
					}
				}
				VNSCursor.close();

				if (vnsswipes.size() > 0)
				{

					STRequestQueue.getStreamInstance().add(VNSRequest.post(vnsswipes, getContext(), pd, getActivity()));
				} else {
					System.out.println("No VNS Swipes to sync");
				}

				// Deleted_Events holds a JSON array string of ids; an empty string gives an empty
				// array and no delete request.
				String deletedeventIDs = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("Deleted_Events", "");

				try {
					JSONArray IDArray;
					if (deletedeventIDs.isEmpty())
					{
						IDArray = new JSONArray();
					}
					else
					{
						IDArray = new JSONArray(deletedeventIDs);
					}
					if (IDArray.length()>0){
					STRequestQueue.getStreamInstance().add(EventRequest.delete(IDArray, getContext(), pd, getActivity()));
				}

				} catch (JSONException e) {
					// A malformed stored value is only printed; the delete for this type is
					// skipped and the remaining steps still run.
					e.printStackTrace();
				}

				Boolean newAccountSettings = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("AccountSettingsUpdated", false);
				// Settings are posted only when the AccountSettingsUpdated flag is set.
				if (newAccountSettings) {

					STRequestQueue.getStreamInstance().add(SettingsRequest.post(getContext(), pd, getActivity()));
				}

				// Deleted rescue med ids follow the same empty-string and parse rules as deleted
				// events.
				String deletedRescueMedIDs = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("Deleted_RMS", "");

				try {
					JSONArray RescueIDArray;
					if (deletedRescueMedIDs.isEmpty())
					{
						RescueIDArray = new JSONArray();
					}
					else
					{
						RescueIDArray = new JSONArray(deletedRescueMedIDs);
					}
					if (RescueIDArray.length()>0){
						STRequestQueue.getStreamInstance().add(RescueMedRequest.delete(RescueIDArray, getContext(), pd, getActivity()));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Deleted VNS ids follow the same empty-string and parse rules as deleted events.
				String deletedVNSIDs = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("Deleted_VNS", "");

				try {
					JSONArray VNSIDArray;
					if (deletedVNSIDs.isEmpty())
					{
						VNSIDArray = new JSONArray();
					}
					else
					{
						VNSIDArray = new JSONArray(deletedVNSIDs);
					}
					if (VNSIDArray.length()>0){
						STRequestQueue.getStreamInstance().add(VNSRequest.delete(VNSIDArray, getContext(), pd, getActivity()));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Always update to the most recent settings from the server.
				STRequestQueue.getStreamInstance().add(SettingsRequest.get(getContext(), pd, getActivity()));

				// The three deleted-item gets receive the same sync_date value that filtered the
				// uploads above.
				STRequestQueue.getStreamInstance().add(DeletedEventRequest.get(getContext(),longSyncDate,  pd, getActivity()));
				STRequestQueue.getStreamInstance().add(DeletedVNSRequest.get(getContext(),longSyncDate,  pd, getActivity()));
				STRequestQueue.getStreamInstance().add(DeletedRescueMedRequest.get(getContext(),longSyncDate,  pd, getActivity()));

				// Load the events
				STRequestQueue.getStreamInstance().add(EventRequest.get(getContext(), monthLookBack, pd, getActivity()));
				STRequestQueue.getStreamInstance().add(RescueMedRequest.get(getContext(), monthLookBack, pd, getActivity()));
				STRequestQueue.getStreamInstance().add(VNSRequest.get(getContext(), monthLookBack, pd, getActivity()));

				// Called once, after every request for this sync has been added to the shared
				// queue instance.
				STRequestQueue
					.getStreamInstance().
					removeAndExecute(getContext());
			}
		}).start();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Both items must exist in the activity's menu, since findItem returns null for a missing
		// id and setVisible would then throw.
		menu.findItem(R.id.action_add_event).setVisible(false);
		menu.findItem(R.id.action_delete_event).setVisible(false);
	}

	/**
	 * Runs the VideoUploader path with the same dialog, threading and error handling as
	 * awsVideoUploadFlow, and starts the sync once the upload returns normally.
	 */
	@Override
	public void onSuccess()
	{
		getActivity().runOnUiThread(new Runnable() { // have to do the progress dialog stuff in this thread
			@Override
			public void run() {
				Log.d("SyncFragment", "Refreshed API token. Proceeding with video upload.");

				final ProgressDialog pd = ProgressDialog.show(
						getActivity(),
						"Uploading to YouTube...",
						"Do not press the home button or quit this application while your video is uploading.",
						true
				);

				pd.setCancelable(false);
				pd.setIndeterminate(true);

				new Thread(new Runnable() {
					public void run() {
						try {
							// A VideoUploaderException here cancels the sync just as in the AWS
							// path, showing its message in a dialog.
							VideoUploader.uploadVideos(getActivity(), getContext(), pd);

							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									pd.dismiss();
									startSync();
								}
							});

						} catch (VideoUploader.VideoUploaderException e) {
							Log.d("SyncFragment", "Catching video uploader exception. Canceling sync.");

							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									pd.dismiss();

									AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
									builder.setTitle("Failed to upload video.");
									builder.setMessage(e.getMessage());
									builder.setPositiveButton("Okay",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.dismiss();
												}
											}
									);
									Dialog dialog = builder.create();
									dialog.show();
								}
							});
						}
					}
				}).start();
			}
		});
	}

	/**
	 * Each of the four failure callbacks only shows an error dialog with the exception message on
	 * the UI thread; none uploads or starts a sync.
	 */
	@Override
	public void onGooglePlayServicesAvailabilityException(final GooglePlayServicesAvailabilityException ex)
	{
		getActivity().runOnUiThread(new Runnable() { // dialogs must be shown on the UI thread
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("YouTube Upload Error");
				builder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
				builder.setPositiveButton("Okay",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}
				);
				Dialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Same handling as the availability error, with this exception's message appended.
	 */
	@Override
	public void onUserRecoverableAuthException(final UserRecoverableAuthException ex)
	{
		getActivity().runOnUiThread(new Runnable() { // dialogs must be shown on the UI thread
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("YouTube Upload Error");
				builder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
				builder.setPositiveButton("Okay",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}
				);
				Dialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Same handling as the availability error, with the I/O exception's message appended.
	 */
	@Override
	public void onIOException(final IOException ex)
	{
		getActivity().runOnUiThread(new Runnable() { // dialogs must be shown on the UI thread
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("YouTube Upload Error");
				builder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
				builder.setPositiveButton("Okay",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}
				);
				Dialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Same handling as the availability error, with the auth exception's message appended.
	 */
	@Override
	public void onGoogleAuthException(final GoogleAuthException ex)
	{
		getActivity().runOnUiThread(new Runnable() { // dialogs must be shown on the UI thread
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("YouTube Upload Error");
				builder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
				builder.setPositiveButton("Okay",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}
				);
				Dialog dialog = builder.create();
				dialog.show();
			}
		});
	}
}
