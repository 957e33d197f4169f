/*
 * Builds requests for the events endpoint: uploading one or many events, deleting by GUID and
 * downloading the events from a look-back period. Each factory reads the account credentials into
 * shared static fields, builds a JSON body keyed "Seizures", and returns a QualeTraRequest without
 * sending it. Success listeners call STRequestQueue.removeAndExecute, which starts the next
 * pending request, so queued requests run one after another. The batch upload, delete and download
 * error listeners instead clear that queue, dismiss the progress dialog and show an error dialog,
 * which ends the chain. The download also writes the events it receives into the local database.
 */
package com.mivifen.qualetra_android.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRequest {

    /**
     * The endpoint used by every call here: the result of QualeTraRequest.baseUrl for the given
     * address, followed by the events resource path.
     */
    static final String baseUrl = QualeTraRequest.baseUrl("https://api.episodelog.example/V5/") + "Resources/Events/Events.php/JSON/YOUR_API_KEY/";

    /**
     * These credentials are shared by all methods. Each factory overwrites both from
     * Account.forContext before building its request, so they hold whichever account was read
     * last.
     */
    private static String mPassword = "";
    private static String mUsername = "";

    /**
     * Wraps a single event in a one-element "Seizures" array and returns a PUT request. On success
     * it starts the next queued request. On failure it only prints the error, so the pending queue
     * is neither advanced nor cleared and no dialog appears.
     */
    public static QualeTraRequest post(Event event, final Context mContext) {

        mUsername = Account.forContext(mContext).getUsername();
        mPassword = Account.forContext(mContext).getPassword();
        String url = baseUrl;
        JSONObject json = new JSONObject();
        // If toJson or put throws, the stack trace is printed and the request is still returned
        // with whatever the object holds so far, which may be an empty body.
        try {
            JSONArray seizure = new JSONArray();
            seizure.put(event.toJson(mContext));
            json.put("Seizures", seizure);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println(json.toString());
        return new QualeTraRequest(QualeTraRequest.Method.PUT, url, mUsername, mPassword, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                STRequestQueue.getStreamInstance().removeAndExecute(mContext);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError.toString());
            }
        });
    }

    /**
     * Uploads the whole batch in one PUT whose "Seizures" array holds each event's JSON in list
     * order. The count is taken before the request exists, so three events show "Uploading 3
     * Events." in the progress dialog.
     */
    public static QualeTraRequest post(ArrayList<Event> events, final Context mContext, final ProgressDialog pd, final Activity activity) {
        String url = baseUrl;
        JSONObject json = new JSONObject();

        mUsername = Account.forContext(mContext).getUsername();
        mPassword = Account.forContext(mContext).getPassword();

        try {
            JSONArray seizures = new JSONArray();
            for (int i = 0; i < events.size(); i++) {
                seizures.put(events.get(i).toJson(mContext));
                System.out.println("PUTTING GUID: " + events.get(i).getGuid());
            }
            json.put("Seizures", seizures);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The count is copied into a final local so the anonymous Runnable can read it. setMessage
        // goes through runOnUiThread because Android dialogs may only be touched on the UI thread.
        final int length = events.size();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setMessage("Uploading " + length + " Events.");
            }
        });
        return new QualeTraRequest(QualeTraRequest.Method.PUT, url, mUsername, mPassword, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The next request is started before the flag below is handled, so the flag is
                // reset even while later requests are still running.
                STRequestQueue.getStreamInstance().removeAndExecute(mContext);

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

	                // When appUpdateSyncEnabled is set, a successful batch upload resets it to
	                // false. commit writes the change synchronously before returning.
	                if(sharedPreferences.getBoolean("appUpdateSyncEnabled", false)){
		                System.out.println("App Update Sync Success");
					sharedPreferences.edit().putBoolean("appUpdateSyncEnabled", false).commit();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The message starts with the shared prefix. When the server sent a body, the
                // message adds that body decoded as UTF-8, the endpoint with that path segment
                // removed, and the HTTP method.
                String serverErrorMessage =  CommonUtils.getServerErrorPrefix();

                String message ="";
                // When networkResponse is null, reading its data throws. The empty catch swallows
                // this, so the message is only the prefix.
                try{
                    message = new String(volleyError.networkResponse.data, "utf-8");
                    serverErrorMessage += message;
                    serverErrorMessage += "API:"+url.replace("/JSON/YOUR_API_KEY","");
                    serverErrorMessage += "Method:PUT";
                }catch(Exception e){

                }

                System.out.println(serverErrorMessage);

                // Clearing every pending request ends the chain, so no later upload or download
                // runs after a failure.
                STRequestQueue.getStreamInstance().removeAll();
                final String finalServerErrorMessage = serverErrorMessage;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        showErrorMessage( finalServerErrorMessage, mContext);
                    }
                });
            }
        });
    }

    /**
     * Sends the given GUID array unchanged as the "Seizures" body of a DELETE request, and shows
     * the array's length in the progress dialog.
     */
    public static QualeTraRequest delete(JSONArray guids, final Context mContext, final ProgressDialog pd, final Activity activity) {
        String url = baseUrl;
        JSONObject json = new JSONObject();
        mUsername = Account.forContext(mContext).getUsername();
        mPassword = Account.forContext(mContext).getPassword();

        try {
            json.put("Seizures", guids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final int length = guids.length();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setMessage("Deleting " + length + " Events.");
            }
        });

        return new QualeTraRequest(QualeTraRequest.Method.DELETE, url, mUsername, mPassword, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // On success the Deleted_Events preference is reset to an empty string first, and
                // only then is the next queued request started.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                prefs.edit().putString("Deleted_Events", "").commit();
                STRequestQueue.getStreamInstance().removeAndExecute(mContext);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                String serverErrorMessage =  CommonUtils.getServerErrorPrefix();

                String message ="";
                try{
                    message = new String(volleyError.networkResponse.data, "utf-8");
	                serverErrorMessage += message;
                    serverErrorMessage += "API:"+url.replace("/JSON/YOUR_API_KEY","");
                    serverErrorMessage += "Method:DELETE";
                }catch(Exception e){
                }

                System.out.println(serverErrorMessage);

                STRequestQueue.getStreamInstance().removeAll();
                final String finalServerErrorMessage = serverErrorMessage;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        showErrorMessage(finalServerErrorMessage, mContext);
                    }
                });
            }
        });
    }

    /**
     * Always returns null; no request is built from the GUID.
     */
    public static QualeTraRequest get(String guid) {
        return null;
    }

    /**
     * Fetches the events for the period given by goBackDate, which is sent as the Length query
     * parameter. For example, "30" gives baseUrl + "?Length=30". No body is sent.
     */
    public static QualeTraRequest get(final Context mContext, String goBackDate, final ProgressDialog pd, final Activity activity) {
        String url = baseUrl;
        mUsername = Account.forContext(mContext).getUsername();
        mPassword = Account.forContext(mContext).getPassword();

        url += "?Length=" + goBackDate;
        return new QualeTraRequest(QualeTraRequest.Method.GET, url, mUsername, mPassword,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setMessage("Getting Events from EpisodeLog.example.");
                        }
                    });
                    // The "response" field is a string. It is either a not-found notice, detected
                    // by substring, or a JSON document that is parsed a second time to reach the
                    // "Seizures" array.
                    String message = response.getString("response");
                    if(!message.contains("No events were found in time period.")) {
                        JSONObject object = new JSONObject(response.getString("response"));
                        JSONArray seizures = object.getJSONArray("Seizures");
                        Event event;

                        for (int i = 0; i < seizures.length(); i++) {
                            event = new Event(seizures.getJSONObject(i), mContext);

                            // Each downloaded event is flagged remote and matched by GUID. An
                            // existing row keeps its local id and is overwritten; otherwise a new
                            // row is inserted.
                            event.setRemote(true);
                            Event backup = EventDataSource.getByGuid(mContext, event.getGuid());
                            if (backup != null) {
                                event.setId(backup.getId());
                                EventDataSource.update(mContext, event);
                            } else {
                                EventDataSource.create(mContext, event);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.setMessage("Getting Events from EpisodeLog.example");
                                }
                            });
                        }
                    }
                    // This is reached even when nothing was found, so the chain continues. A
                    // JSONException skips it, which ends the chain with an error dialog.
                    STRequestQueue.getStreamInstance().removeAndExecute(mContext);
                } catch (JSONException e) {
                    // A malformed response is treated like a network error: the pending queue is
                    // cleared, and the parse message is shown after the prefix.
                    e.printStackTrace();
                    STRequestQueue.getStreamInstance().removeAll();
                    final String finalServerErrorMessage = CommonUtils.getServerErrorPrefix() + e.getMessage();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            showErrorMessage(finalServerErrorMessage, mContext);
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Builds the same kind of message as the other error listeners, using baseUrl
                // rather than the URL with the query string.
                String serverErrorMessage =  CommonUtils.getServerErrorPrefix();

                String message ="";
                try{
                    message = new String(volleyError.networkResponse.data, "utf-8");
	                serverErrorMessage += message;
                    serverErrorMessage += "API:"+baseUrl.replace("/JSON/YOUR_API_KEY","");
                    serverErrorMessage += "Method:DELETE";
                }catch(Exception e){
                }


                System.out.println(serverErrorMessage);

                STRequestQueue.getStreamInstance().removeAll();
                final String finalServerErrorMessage = serverErrorMessage;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        showErrorMessage(finalServerErrorMessage, mContext);
                    }
                });
            }
        });
    }

	/**
	 * Shows a one-button alert with the given text, or does nothing when context is null. The
	 * button's listener is empty, so clicking only closes the dialog. It must run on the UI
	 * thread, which the callers ensure through runOnUiThread.
	 */
	public static void showErrorMessage(final String message, final Context context){
		if(context!=null) {
			new AlertDialog.Builder(context)
					.setTitle("Network Error")
					.setMessage(message)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		}
	}
}
