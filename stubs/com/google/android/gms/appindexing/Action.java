// Stands in for com.google.android.gms:play-services-appindexing (Action), which is no longer served.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    public final String type, name;
    public final Uri webUrl, appUri;

    private Action(String type, String name, Uri webUrl, Uri appUri) {
        this.type = type; this.name = name; this.webUrl = webUrl; this.appUri = appUri;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type, name, webUrl, appUri);
    }
}
