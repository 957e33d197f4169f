/*
 * Builds Volley requests that sync VNS magnet swipes with one server resource. post uploads swipes
 * with PUT and update sends them with PATCH. get downloads swipes for a period and merges them
 * into VNSDataSource, and delete sends a caller-built array of items to remove. Each factory reads
 * credentials from Account into static fields shared by all calls, sets the ProgressDialog text on
 * the UI thread, and returns the request unsent. Success calls removeAndExecute on the shared
 * STRequestQueue, while every failure goes through showError, which empties that queue, dismisses
 * the dialog and shows an alert.
 */
package com.mivifen.qualetra_android.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivifen.qualetra_android.database.VNSDataSource;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.VNSSwipe;
import com.mivifen.qualetra_android.util.CommonUtils;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VNSRequest {
	/**
	 * Package-private; showError removes the "/JSON/YOUR_API_KEY" segment from it when building
	 * the error text.
	 */
	static final String baseUrl = QualeTraRequest.baseUrl("https://api.tracker-service.example/V5/") + "Resources/VNSMagnetUsage/MSAdmin.php/JSON/YOUR_API_KEY/";
	private static String mUsername = "";
	private static String mPassword = "";
	public static QualeTraRequest post(final ArrayList<VNSSwipe> vnsSwipes, final Context mContext, final ProgressDialog pd, final Activity activity) {
		final JSONObject body = new JSONObject();
		mUsername = Account.forContext(mContext).getUsername();
		mPassword = Account.forContext(mContext).getPassword();
		try {
			JSONArray vnsSwipesArray = new JSONArray();
			for(int i =0; i < vnsSwipes.size(); i++){
				// Swipes without a GUID are left out of the body, but the message below counts the
				// whole list. For example, 5 swipes with 2 lacking GUIDs shows "Uploading 5" while
				// 3 are sent.
				if(!Strings.isNullOrEmpty(vnsSwipes.get(i).getGuid())){
					vnsSwipesArray.put(vnsSwipes.get(i).toJson(mContext));
				}
			}
			
			body.put("VNSMagnetSwipe", vnsSwipesArray);
		} catch(JSONException e){
			e.printStackTrace();
		}
		final int length = vnsSwipes.size();
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	pd.setMessage("Uploading "+length+" VNS Swipes.");	                              	                  
            }
        }); 
		QualeTraRequest json = new QualeTraRequest(Method.PUT, baseUrl, mUsername, mPassword, body, 
				new Response.Listener<JSONObject>() {
				    @Override
				    public void onResponse(JSONObject response) {
				    	System.out.println(response.toString());
				    	// The response is only printed; success just advances the shared queue.
				    	STRequestQueue.getStreamInstance().removeAndExecute(mContext); 
				    }
				}, 
				new Response.ErrorListener() {
				    @Override
				    public void onErrorResponse(VolleyError error) {
				    	System.out.println(error.toString());
				    	showError(error, activity, pd, mContext);
				    }
				});
		return json;
		
	}
	
	/**
	 * Same flow as post, but it sends the list with PATCH and applies no GUID filter, so every
	 * swipe is serialized.
	 */
	public static QualeTraRequest update(final ArrayList<VNSSwipe> vnsSwipes, final Context mContext, final ProgressDialog pd, final Activity activity) {
		final JSONObject body = new JSONObject();
		mUsername = Account.forContext(mContext).getUsername();
		mPassword = Account.forContext(mContext).getPassword();
		try {
			JSONArray vnsSwipesArray = new JSONArray();
			for(int i =0; i < vnsSwipes.size(); i++){
				vnsSwipesArray.put(vnsSwipes.get(i).toJson(mContext));
			}
			
			body.put("VNSMagnetSwipe", vnsSwipesArray);
		} catch(JSONException e){
			e.printStackTrace();
		}
		final int length = vnsSwipes.size();
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	pd.setMessage("Updating "+length+" VNS Swipes.");	                              	                  
            }
        }); 
		QualeTraRequest json = new QualeTraRequest(Method.PATCH, baseUrl, mUsername, mPassword, body, 
				new Response.Listener<JSONObject>() {
				    @Override
				    public void onResponse(JSONObject response) {
				    	System.out.println(response.toString());
				    	STRequestQueue.getStreamInstance().removeAndExecute(mContext); 
				    }
				}, 
				new Response.ErrorListener() {
				    @Override
				    public void onErrorResponse(VolleyError error) {
				    	System.out.println(error.toString());
				    	showError(error, activity, pd, mContext);
				    }
				});
		return json;

	}
	
	public static QualeTraRequest get(final Context mContext, String length, final ProgressDialog pd, final Activity activity) {
		mUsername = Account.forContext(mContext).getUsername();
		mPassword = Account.forContext(mContext).getPassword();
		// length is appended as the Length query parameter exactly as given, with no encoding.
		String url = baseUrl + "?Length=" + length;
		QualeTraRequest json = new QualeTraRequest(Method.GET, url, mUsername, mPassword, null, 
		
				new Response.Listener<JSONObject>() {
				    @Override
				    public void onResponse(JSONObject response) {
				    	try {				    		
				    		activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.setMessage("Getting VNS Swipes from tracker-service.example");
                                }
                            });
	                        
				    		// Runs before the response text is checked, so it also runs when the
				    		// server reports no usage for the period.
				    		VNSDataSource.deleteAll(mContext);
				    		
				    		// An empty period comes back as a plain message instead of JSON; a
				    		// substring match on that text skips parsing entirely.
				    		if(!response.getString("response").contains("No magnet usage was found in time period")){
					    		JSONObject jsonResponse = new JSONObject(response.getString("response"));
					    		JSONArray vnsSwipesJSONArray = jsonResponse.getJSONArray("VNSMagnetSwipe");
		                        
					    		for(int i =0; i < vnsSwipesJSONArray.length(); i++){
					    			VNSSwipe vnsSwipe = new VNSSwipe(vnsSwipesJSONArray.getJSONObject(i), mContext);
					    			// Downloaded swipes are flagged remote, and items without a
					    			// GUID are dropped without being stored.
					    			vnsSwipe.setRemote(true);

					    			if(!Strings.isNullOrEmpty(vnsSwipe.getGuid())) {
					    				VNSSwipe dbByGuid = VNSDataSource.getByGuid(mContext,vnsSwipe.getGuid());
						    			if(dbByGuid != null) {						    				
						    				// Only overwrite the local copy when the remote one is newer
						    				if(dbByGuid.getLastUpdated().before(vnsSwipe.getLastUpdated() )) {
						    					// Copying the local id makes update replace the
						    					// existing row. When the timestamps are equal, or
						    					// the local copy is newer, nothing is written.
						    					vnsSwipe.setId(dbByGuid.getId());
							    				VNSDataSource.update(mContext, vnsSwipe);
						    				}
						    			} else {
						    				VNSDataSource.create(mContext, vnsSwipe);
						    			}		
					    			}			    			

					    		}		
				    		}
				    		// Records the sync time, broadcasts "sync_did_finish" to local
				    		// receivers and dismisses the dialog, all on the UI thread.
				    		activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                                    prefs.edit().putLong("sync_date", new Date().getTime()).commit();
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("sync_did_finish"));
                                    pd.dismiss();
                                }
                            }); 
				    		
				    		// Called as soon as the runnable is posted, so the next queued request
				    		// can start before the sync date is saved.
				    		STRequestQueue.getStreamInstance().removeAndExecute(mContext); 				    					    		
				    	} catch(JSONException e) {
				    		e.printStackTrace();
				    		// The JSON error is wrapped so it can reuse showError; a VolleyError
				    		// built from a Throwable has no networkResponse, so the report shows
				    		// only the prefix.
				    		showError(new VolleyError(e), activity, pd, mContext);
				    	} 			    
				    }
				}, 
				new Response.ErrorListener() {
				    @Override
				    public void onErrorResponse(VolleyError error) {
				    	System.out.println(error.toString());
				    	showError(error, activity, pd, mContext);
				    }
				});

		return json;
	}
	
	/**
	 * The caller's array goes out unchanged under "VNSMagnetSwipe" in a DELETE body.
	 */
	public static QualeTraRequest delete(final JSONArray vnsToDelete, final Context mContext, ProgressDialog pd, final Activity activity) {
		mUsername = Account.forContext(mContext).getUsername();
		mPassword = Account.forContext(mContext).getPassword();
		final JSONObject body = new JSONObject();
		
		try {
			body.put("VNSMagnetSwipe", vnsToDelete);
		} catch(JSONException e){
			e.printStackTrace();
		}
			
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	pd.setMessage("Deleting " + vnsToDelete.length()+ " VNS Swipes");	                              	                  
            }
        }); 
		
		QualeTraRequest json = new QualeTraRequest(Method.DELETE, baseUrl, mUsername, mPassword, body, 
				new Response.Listener<JSONObject>() {
				    @Override
				    public void onResponse(JSONObject response) {
				    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
				    	// Resets the Deleted_VNS preference to an empty string only once the
				    	// server accepts the request.
				    	prefs.edit().putString("Deleted_VNS", "").commit();
				    	STRequestQueue.getStreamInstance().removeAndExecute(mContext); 
				    }
				}, 
				new Response.ErrorListener() {
				    @Override
				    public void onErrorResponse(VolleyError error) {
				    	System.out.println(error.toString());
						showError(error, activity, pd, mContext);
				    }
				});
		return json;
		
	}
	
	/**
	 * Shared failure path for all four requests. Unlike SettingsRequest it appends no method name
	 * to the report, and it also runs for parse errors from get.
	 */
	private static void showError(VolleyError error, final Activity activity, final ProgressDialog pd, final Context context){
		System.out.println("Vnsequest error");
    	String errorReport = CommonUtils.getServerErrorPrefix();  
		try {
			// A null networkResponse throws here and the empty catch swallows it, so the URL part
			// is left out as well.
			errorReport += new String(error.networkResponse.data,"utf-8");
			errorReport +="API:" + VNSRequest.baseUrl.replace("/JSON/YOUR_API_KEY", "");
		} catch (Exception e) {			
		}		    	
    	System.out.println(errorReport);
    	// Empties the whole shared queue rather than advancing it.
    	STRequestQueue.getStreamInstance().removeAll();
    	final String finalServerError = errorReport;
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	pd.dismiss();
            	// Built inline instead of through SettingsRequest.showErrorMessage, and without
            	// that method's null check on the context.
            	new AlertDialog.Builder(context)
    	        .setTitle("Network Error")
    	        .setMessage(finalServerError)
    	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
    	            @Override
    	            public void onClick(DialogInterface dialog, int which) {
    	            	
    	            }
    	        }).setIcon(android.R.drawable.ic_dialog_alert)   .show();              	            
            }
        });    	
	}
}
