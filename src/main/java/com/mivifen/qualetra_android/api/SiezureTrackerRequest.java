/*
 * Adds nothing to QualeTraRequest: its constructor passes every argument through, so these
 * requests get the same Basic auth header and {"response": text} wrapping.
 */
package com.mivifen.qualetra_android.api;

import com.android.volley.Response;

import org.json.JSONObject;

/** The older name of QualeTraRequest, used by the login. */
public class SiezureTrackerRequest extends QualeTraRequest {
    public SiezureTrackerRequest(int method, String url, String username, String password, JSONObject body,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, username, password, body, listener, errorListener);
    }
}
