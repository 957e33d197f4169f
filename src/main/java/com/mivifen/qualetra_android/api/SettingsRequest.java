/*
 * Builds Volley requests that keep the account's alert settings in step with the server. post
 * packs two on/off switches and two alert times from default SharedPreferences into a PUT body.
 * get reads the same four fields back and writes them into those preferences. Both read
 * credentials from Account into static fields shared by every call, set the ProgressDialog text on
 * the UI thread through the Activity, and return the request without sending it. Success calls
 * removeAndExecute on the shared STRequestQueue; failure calls removeAll, dismisses the dialog and
 * shows an alert.
 */
package com.mivifen.qualetra_android.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.util.CommonUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsRequest {
	/**
	 * Fixed when the class loads; the error reports strip the "/JSON/YOUR_API_KEY" segment from it
	 * before showing the URL.
	 */
	private static String baseUrl = QualeTraRequest.baseUrl("https://api.tracker-service.example/V5/") + "Resources/Accounts/Settings.php/JSON/YOUR_API_KEY/";
	/**
	 * Overwritten by every post or get call before its request is built, so a request carries
	 * whatever the latest call read from Account.
	 */
	private static String mUsername = "";
	private static String mPassword = "";
	public static QualeTraRequest post(final Context mContext, final ProgressDialog pd, final Activity activity) {
		
		// Body shape is {"AccountSettings":[{...}]}, a one-element array holding the four fields;
		// get reads element 0 of that same array.
		final JSONObject body = new JSONObject();
		mUsername = Account.forContext(mContext).getUsername();
		mPassword = Account.forContext(mContext).getPassword();
		final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		Boolean vnsSwipesEnabled = mPrefs.getBoolean("vnsSwipesEnabled", false);
		Boolean rescueMedsEnabled = mPrefs.getBoolean("rescueMedsEnabled", false);
		// Timer keys that were never set default to 0 before conversion; the string format comes
		// from CommonUtils.getDateToString.
		String rmAlertTime = CommonUtils.getDateToString(mPrefs.getLong("rm_timer_value", 0));
		String vnsAlertTime = CommonUtils.getDateToString(mPrefs.getLong("vns_timer_value", 0));
	
		try {
			JSONArray settingsArray = new JSONArray();							
			
			JSONObject settings  = new JSONObject();
			// Booleans go out as "Yes" or "No" through convertToYesOrNo, which stringToBoolean
			// reverses when get stores the values.
			settings.put("Log_VNS", convertToYesOrNo(vnsSwipesEnabled) )
			        .put("Log_Rescue_Medications", convertToYesOrNo(rescueMedsEnabled))
			        .put("Rescue_Medications_Alert_Time",rmAlertTime)
			        .put("VNS_Alert_Time",vnsAlertTime);
			
			settingsArray.put(settings);			
			body.put("AccountSettings", settingsArray);
			
		} catch(JSONException e){
			e.printStackTrace();
		}
			
		// Android views may only be changed on the UI thread, so the dialog text is posted through
		// the activity.
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	pd.setMessage("Updating User Preferences.");	                             	                  
            }
        }); 
		QualeTraRequest json = new QualeTraRequest(Method.PUT, baseUrl, mUsername, mPassword, body, 
				new Response.Listener<JSONObject>() {
				    @Override
				    public void onResponse(JSONObject response) {
				    	// The PUT response body is not read; success only moves the shared queue
				    	// along.
				    	STRequestQueue.getStreamInstance().removeAndExecute(mContext); 
				    }
				}, 
				new Response.ErrorListener() {
				    @Override
				    public void onErrorResponse(VolleyError error) {
				    	String errorReport = CommonUtils.getServerErrorPrefix();  
						try {
							// When networkResponse is null, as with a timeout, the exception lands
							// in the empty catch and the report keeps only the prefix.
							errorReport += new String(error.networkResponse.data,"utf-8");
							errorReport +="API:" + SettingsRequest.baseUrl.replace("/JSON/YOUR_API_KEY", "");
							errorReport +="Method:PUT";
						} catch (Exception e) {			
						}		    	
				    	System.out.println(errorReport);
				    	// Empties the shared queue instead of advancing it, then hands the report
				    	// to the UI thread.
				    	STRequestQueue.getStreamInstance().removeAll();
				    	final String finalServerError = errorReport;
				    	activity.runOnUiThread(new Runnable() {
				            @Override
				            public void run() {
				            	pd.dismiss();
				            	showErrorMessage(finalServerError, mContext);                 
				            }
				        }); 
				    }
				});
		return json;
	}
	
	public static QualeTraRequest get(final Context mContext, final ProgressDialog pd, final Activity activity) {
		mUsername = Account.forContext(mContext).getUsername();
		mPassword = Account.forContext(mContext).getPassword();
		final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
				
		QualeTraRequest json = new QualeTraRequest(Method.GET, baseUrl, mUsername, mPassword, null, 
		
				new Response.Listener<JSONObject>() {
				    @Override
				    public void onResponse(JSONObject response) {
				    	
				    	try {
				        	// The payload arrives as a JSON string under "response", so it is
				        	// parsed a second time; only the first AccountSettings element is
				        	// used.
				        	final JSONObject obj = new JSONObject(response.getString("response"));
				        	final JSONObject obj2 = obj.getJSONArray("AccountSettings").getJSONObject(0);
				        	activity.runOnUiThread(new Runnable() {
					            @Override
					            public void run() {
					            	try {
					            		// Each value is committed on its own. A missing key throws
					            		// JSONException and skips the writes after it, leaving
					            		// earlier ones committed.
					            		mPrefs.edit().putBoolean("vnsSwipesEnabled", stringToBoolean(obj2.getString("Log_VNS")) ).commit();						            							       
							        	mPrefs.edit().putBoolean("rescueMedsEnabled", stringToBoolean(obj2.getString("Log_Rescue_Medications")) ).commit();
							        							        	
							        	// The server value is parsed as an integer count of
							        	// minutes; for example "90" becomes 01:30 on January 1 of
							        	// the current year.
							        	long rmTimerValue = getMiliSecondsOfTime(obj2.getString("Rescue_Medications_Alert_Time"));
							        	long vnsTimerValue = getMiliSecondsOfTime(obj2.getString("VNS_Alert_Time"));
							        	
							        	mPrefs.edit().putLong("rm_timer_value", rmTimerValue).commit();
							        	mPrefs.edit().putLong("vns_timer_value", vnsTimerValue).commit();
							        	// Cleared only after the four server values have been
							        	// stored.
							        	mPrefs.edit().putBoolean("AccountSettingsUpdated",false).commit();
					            	} catch(JSONException e) {
					            		e.printStackTrace();
					            	}
					            	pd.setMessage("Syncing Settings with tracker-service.example");	                              	                  
					            }
					        });           	

				        	
				        	// Runs right after the runnable is posted, not after it has run, so
				        	// the queue can advance before the preferences are written.
				        	STRequestQueue.getStreamInstance().removeAndExecute(mContext); 
				        	
				    	} catch (JSONException e) {
					    	e.printStackTrace();
					    	STRequestQueue.getStreamInstance().removeAll();
					    	// Parse failures take the same route as network errors: the queue is
					    	// emptied, the dialog is dismissed and an alert is shown.
					    	final String finalServerError = CommonUtils.getServerErrorPrefix() + e.getMessage();
					    	activity.runOnUiThread(new Runnable() {
					            @Override
					            public void run() {
					            	pd.dismiss();
					            	showErrorMessage(finalServerError, mContext);
					            }
					        });
					    }				    	    	
				    }
				}, 
				new Response.ErrorListener() {
				    @Override
				    public void onErrorResponse(VolleyError error) {
				    	String errorReport = CommonUtils.getServerErrorPrefix();  
						try {
							errorReport += new String(error.networkResponse.data,"utf-8");
							errorReport +="API:" + SettingsRequest.baseUrl.replace("/JSON/YOUR_API_KEY", "");
							errorReport +="Method:GET";
						} catch (Exception e) {			
						}		    	
				    	System.out.println(errorReport);
				    	STRequestQueue.getStreamInstance().removeAll();
				    	final String finalServerError = errorReport;
				    	activity.runOnUiThread(new Runnable() {
				            @Override
				            public void run() {
				            	pd.dismiss();
				            	showErrorMessage(finalServerError, mContext);                 
				            }
				        }); 
				    }
				});
		return json;
	}
	/**
	 * Shows an alert titled "Network Error" whose OK button does nothing beyond closing it; with a
	 * null context nothing is shown.
	 */
	public static void showErrorMessage(String message, Context context){
		if(context != null){
			new AlertDialog.Builder(context)
	        .setTitle("Network Error")
	        .setMessage(message)
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            }
	        }).setIcon(android.R.drawable.ic_dialog_alert)   .show();
		}
	}
	
	// Interprets the value as minutes after midnight on January 1st of the current year.
	private static long getMiliSecondsOfTime(String time) {
		if(Integer.valueOf(time) != null){
			// The Calendar starts at the current instant, so the year, seconds and milliseconds
			// come from the clock. Minutes past 59 roll over into hours, so 90 gives 01:30 plus
			// the current seconds.
			Calendar c = Calendar.getInstance();
			int minute = Integer.valueOf(time);
			
			c.set(Calendar.MONTH, 0);
			c.set(Calendar.DATE, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, minute);
			
			return c.getTimeInMillis();
		} else {  
			return 0;
		}
	}
	
	private static String convertToYesOrNo(Boolean value) {
		return value ? "Yes" : "No";
	}
	
	private static Boolean stringToBoolean(String value)
	{
		// Only the exact string "Yes" is true; "yes" or "Y" give false, and a null value throws
		// NullPointerException.
		return value.equals("Yes");
	}
}
