package com.mivifen.qualetra_android.api;

import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the product's API with HTTP Basic auth. The answer's text, JSON or a plain message,
 * reaches the listener as {"response": text}.
 */
public class QualeTraRequest extends JsonRequest<JSONObject> {
    private final String mUsername;
    private final String mPassword;

    public QualeTraRequest(int method, String url, String username, String password, JSONObject body,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
        mUsername = username;
        mPassword = password;
    }

    /** The base URL setting of the app (system property qualetra.baseUrl), else the given default. */
    public static String baseUrl(String defaultUrl) {
        return System.getProperty("qualetra.baseUrl", defaultUrl);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + Base64.encodeToString((mUsername + ":" + mPassword).getBytes(), Base64.NO_WRAP));
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject().put("response", text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
