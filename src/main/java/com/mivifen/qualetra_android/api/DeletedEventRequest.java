/*
 * Builds GET requests that fetch the records deleted on the server and remove the matching local
 * rows: for events here, and through the package-level get with its LocalDelete, for rescue-med
 * doses and VNS swipes as well. The response text is parsed as JSON, the array under listKey is
 * walked, and each GUID goes to the LocalDelete. The request then removes itself from the
 * STRequestQueue stream and runs the next one. On a network error the whole stream is cleared and,
 * on the UI thread, the progress dialog is dismissed and an error message shown.
 */
package com.mivifen.qualetra_android.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the events deleted on the server and deletes the local copies (without queuing them for
 * remote deletion again), then sends the next queued request.
 */
public class DeletedEventRequest {
    static final String url = QualeTraRequest.baseUrl("https://api.episodelog.example/V5/") + "Resources/Events/DeletedEvents.php/JSON/YOUR_API_KEY/";

    /**
     * Deletes one local record by its server GUID; the implementations here skip a GUID with no
     * local match.
     */
    interface LocalDelete {
        void delete(Context context, String guid);
    }

    public static QualeTraRequest get(final Context context, Long sinceMillis, final ProgressDialog pd, final Activity activity) {
        return get(context, url, "DeletedSeizures", new LocalDelete() {
            public void delete(Context c, String guid) {
                Event event = EventDataSource.getByGuid(c, guid);
                if (event != null) EventDataSource.delete(c, event.getId(), false);
            }
        }, pd, activity);
    }

    static QualeTraRequest get(final Context context, String url, final String listKey, final LocalDelete localDelete,
                               final ProgressDialog pd, final Activity activity) {
        Account account = Account.forContext(context);
        return new QualeTraRequest(QualeTraRequest.Method.GET, url, account.getUsername(), account.getPassword(), null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The listener receives {"response": text}, so the text is parsed a second
                    // time here; it must be a JSON object whose listKey holds an array of objects,
                    // each with a GUID string.
                    JSONArray deleted = new JSONObject(response.getString("response")).getJSONArray(listKey);
                    for (int i = 0; i < deleted.length(); i++) {
                        localDelete.delete(context, deleted.getJSONObject(i).getString("GUID"));
                    }
                } catch (JSONException e) {
                    // A parse failure stops deleting at that entry, but the queue still advances
                    // below.
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so a malformed answer does not stall the
                // requests queued after this one.
                STRequestQueue.getStreamInstance().removeAndExecute(context);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // An error drops every remaining queued request, so the sync stops here instead of
                // running its later steps.
                STRequestQueue.getStreamInstance().removeAll();
                // Dismissing the dialog and showing the message are posted to the activity's UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        EventRequest.showErrorMessage(CommonUtils.getServerErrorPrefix() + volleyError, activity);
                    }
                });
            }
        });
    }
}
