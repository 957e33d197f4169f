/*
 * Builds requests for the rescue medication administration endpoint: batch upload, delete by GUID
 * array, and download for a look-back period, all with bodies keyed "RescueMedAdmin". As with the
 * event requests, each factory copies the account credentials into static fields and returns the
 * request unsent, and success listeners start the next request in STRequestQueue. Every failure,
 * including a response that cannot be parsed, goes through showError. showError clears the pending
 * queue and shows a dialog. The download first empties the local rescue medication table and then
 * stores what the server returned.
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
import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.RescueMed;
import com.mivifen.qualetra_android.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RescueMedRequest {

    /**
     * Built the same way as the events endpoint, but with the rescue medication resource path
     * appended.
     */
    static final String baseUrl = QualeTraRequest.baseUrl("https://api.episodelog.example/V5/") + "Resources/RescueMeds/RMAdmin.php/JSON/YOUR_API_KEY/";
    /**
     * These fields are shared across calls and overwritten by each factory before its request is
     * built.
     */
    private static String mPassword = "";
    private static String mUsername = "";

    /**
     * One PUT carries every administration in list order. For two items the dialog shows
     * "Uploading 2 Rescue Medications.". A JSON failure while building the body is only printed,
     * and the request is still returned.
     */
    public static QualeTraRequest post(ArrayList<RescueMed> rescueMedAdmins, final Context mContext, final ProgressDialog pd, final Activity activity) {
        String url = baseUrl;

        JSONObject json = new JSONObject();

        mUsername = Account.forContext(mContext).getUsername();
        mPassword = Account.forContext(mContext).getPassword();
        try {
            JSONArray rms = new JSONArray();
            for (int i = 0; i < rescueMedAdmins.size(); i++) {
                rms.put(rescueMedAdmins.get(i).toJson(mContext));
            }
            json.put("RescueMedAdmin", rms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A final copy is needed so the anonymous Runnable can read the count.
        final int length = rescueMedAdmins.size();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setMessage("Uploading " + length + " Rescue Medications.");
            }
        });
        return new QualeTraRequest(QualeTraRequest.Method.PUT, url, mUsername, mPassword, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                System.out.println(jsonObject.toString());
                STRequestQueue.getStreamInstance().removeAndExecute(mContext);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError.toString());
                showError(volleyError, activity, pd, mContext);
            }
        });
    }

    /**
     * The given array is sent unchanged under "RescueMedAdmin". After a successful DELETE, the
     * Deleted_RMS preference is reset to an empty string, and then the next queued request starts.
     */
    public static QualeTraRequest delete(JSONArray json, final Context mContext, final ProgressDialog pd, final Activity activity) {

        String url = baseUrl;

        JSONObject container = new JSONObject();

        mUsername = Account.forContext(mContext).getUsername();
        mPassword = Account.forContext(mContext).getPassword();

        try {
            container.put("RescueMedAdmin", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final int length = json.length();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setMessage("Deleting " + length + " Rescue Medications.");
            }
        });
        return new QualeTraRequest(QualeTraRequest.Method.DELETE, url, mUsername, mPassword, container, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                prefs.edit().putString("Deleted_RMS", "").commit();
                STRequestQueue.getStreamInstance().removeAndExecute(mContext);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError.toString());
                showError(volleyError, activity, pd, mContext);
            }
        });
    }

    /**
     * goBackDate goes into the Length query parameter as given, and no body is sent.
     */
    public static QualeTraRequest get(final Context mContext, String goBackDate, final ProgressDialog pd, final Activity activity) {
        mUsername = Account.forContext(mContext).getUsername();
        mPassword = Account.forContext(mContext).getPassword();
        String url = baseUrl;
        url += "?Length=" + goBackDate;
        return new QualeTraRequest(QualeTraRequest.Method.GET, url, mUsername, mPassword,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setMessage("Getting Rescue Medications from EpisodeLog.example");
                        }
                    });
                    // Local records are replaced by the server's copy
                    RescueMedDataSource.deleteAll(mContext);

                    // The table was emptied before this check, so a not-found notice leaves no
                    // local rescue medication records at all. Otherwise the "response" string is
                    // parsed as JSON a second time to reach the array.
                    if (!response.getString("response").contains("No rescue medication administrations were found in time period")) {
                        JSONArray rescueMededAdmin = new JSONObject(response.getString("response")).getJSONArray("RescueMedAdmin");

                        RescueMed test;

                        RescueMed backup;

                        for (int i = 0; i < rescueMededAdmin.length(); i++) {
                            test = new RescueMed(rescueMededAdmin.getJSONObject(i), mContext);

                            test.setRemote(true);

                            backup = RescueMedDataSource.getByGuid(mContext, test.getGuid());

                            // An existing record is replaced only when the server's lastUpdated is
                            // strictly later. Equal or older timestamps leave the local row
                            // untouched.
                            if (backup != null) {
									if(backup.getLastUpdated().before(test.getLastUpdated())) {
										test.setId(backup.getId());
										RescueMedDataSource.update(mContext, test);
									}
                            } else {
                                RescueMedDataSource.create(mContext, test);
                            }
                        }
                    }
                    STRequestQueue.getStreamInstance().removeAndExecute(mContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A VolleyError built from an exception has no networkResponse, so showError's
                    // message ends up as just the prefix.
                    showError(new VolleyError(e), activity, pd, mContext);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError.toString());
                showError(volleyError, activity, pd, mContext);


            }
        });
    }


    /**
     * This is the shared failure path. It logs the error and builds a message from the prefix,
     * plus the server body in UTF-8 and the trimmed endpoint when a response exists. It empties
     * STRequestQueue so no later request runs. Then, on the UI thread, it dismisses the progress
     * dialog and shows an alert whose button only closes it.
     */
    private static void showError(VolleyError volleyError, final Activity activity, final ProgressDialog pd, final Context context) {
        System.out.println("rescuemedrequest error");
        String serverErrorMessage =  CommonUtils.getServerErrorPrefix();

        String message ="";
        // A null networkResponse throws here, and the exception is swallowed, which leaves the
        // bare prefix.
        try{
            message = new String(volleyError.networkResponse.data, "utf-8");
	        serverErrorMessage += message;
            serverErrorMessage += "API:"+baseUrl.replace("/JSON/YOUR_API_KEY","");
        }catch(Exception e){
        }

        System.out.println(serverErrorMessage);

        STRequestQueue.getStreamInstance().removeAll();
        final String finalServerErrorMessage = serverErrorMessage;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                pd.dismiss();

                new AlertDialog.Builder(context)
                        .setTitle("Network Error")
                        .setMessage(finalServerErrorMessage)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }
}
