/*
 * Reuses DeletedEventRequest's shared request and error handling with this URL, the VNSMagnetSwipe
 * list key and a delete on VNSDataSource.
 */
package com.mivifen.qualetra_android.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.mivifen.qualetra_android.database.VNSDataSource;
import com.mivifen.qualetra_android.models.VNSSwipe;

/** Fetches the VNS swipes deleted on the server and deletes the local copies. */
public class DeletedVNSRequest {
    static final String url = QualeTraRequest.baseUrl("https://api.tracker-service.example/V5/") + "Resources/VNSMagnetUsage/DeletedMSAdmin.php/JSON/YOUR_API_KEY/";

    public static QualeTraRequest get(final Context context, Long sinceMillis, final ProgressDialog pd, final Activity activity) {
        return DeletedEventRequest.get(context, url, "VNSMagnetSwipe", new DeletedEventRequest.LocalDelete() {
            public void delete(Context c, String guid) {
                VNSSwipe swipe = VNSDataSource.getByGuid(c, guid);
                // A GUID with no local swipe is ignored, so fetching the same list again deletes
                // nothing more.
                if (swipe != null) VNSDataSource.delete(c, swipe.getId(), false);
            }
        }, pd, activity);
    }
}
