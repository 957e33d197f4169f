/*
 * Holds one process-wide Volley RequestQueue whose network layer is OkHttp. getInstance creates it
 * lazily under a lock, and addToRequestQueue hands requests to it. For each request, OkHttpStack
 * builds an OkHttp call from the Volley request and turns the OkHttp response back into Volley's
 * HttpResponse.
 */
package com.mivifen.qualetra_android.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class VolleyRequestQueue {
    private static VolleyRequestQueue instance;
    private final RequestQueue requestQueue;

    private VolleyRequestQueue(Context context) {
        // The application context is used instead of the caller's, so the singleton does not keep
        // an activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack());
    }

    /**
     * Synchronized so two concurrent first calls cannot build two queues.
     */
    public static synchronized VolleyRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyRequestQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /** Sends Volley's requests through OkHttp: Volley's HurlStack drops the body of a DELETE, which carries the GUIDs to delete. */
    static class OkHttpStack extends BaseHttpStack {
        /**
         * Indexed by Volley's Request.Method constants: GET 0, POST 1, PUT 2, DELETE 3, HEAD 4,
         * OPTIONS 5, TRACE 6, PATCH 7.
         */
        private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
        private final OkHttpClient client = new OkHttpClient();

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
            byte[] body = request.getBody();
            // A null body becomes a request without one; otherwise the body is sent with the
            // request's own content type.
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl()).method(METHODS[request.getMethod()],
                    body == null ? null : RequestBody.create(body, MediaType.parse(request.getBodyContentType())));
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) builder.header(h.getKey(), h.getValue());
            // Added after the request's own headers; header() replaces an existing name, so on a
            // clash the additional value wins.
            for (Map.Entry<String, String> h : additionalHeaders.entrySet()) builder.header(h.getKey(), h.getValue());
            okhttp3.Response response = client.newCall(builder.build()).execute();
            List<Header> headers = new ArrayList<>();
            // response.header(name) returns only the last value, so a repeated header appears
            // once.
            for (String name : response.headers().names()) headers.add(new Header(name, response.header(name)));
            ResponseBody content = response.body();
            // contentLength is -1 when the length is unknown; the body stream is handed to Volley
            // to read.
            return new HttpResponse(response.code(), headers, (int) content.contentLength(), content.byteStream());
        }
    }
}
