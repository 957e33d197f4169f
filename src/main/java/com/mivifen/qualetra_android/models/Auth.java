package com.mivifen.qualetra_android.models;

import android.content.Context;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

/**
 * Transport, JSON factory and credential of the YouTube Data API client: the OAuth token that
 * ApiAuthUtil stored in the account goes out as a Bearer header.
 */
public class Auth {
    public static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();
    public static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();

    public static HttpRequestInitializer getCredential(Context context) {
        final String token = Account.forContext(context).getYouTubeToken();
        return request -> request.getHeaders().setAuthorization("Bearer " + token);
    }
}
