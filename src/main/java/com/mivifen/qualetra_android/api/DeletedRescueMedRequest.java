/*
 * Reuses DeletedEventRequest's shared request and error handling; only the URL, the
 * DeletedRescueMedAdmin list key and the local delete differ.
 */
package com.mivifen.qualetra_android.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.models.RescueMed;

/** Fetches the rescue-med doses deleted on the server and deletes the local copies. */
public class DeletedRescueMedRequest {
    static final String url = QualeTraRequest.baseUrl("https://api.episodelog.example/V5/") + "Resources/RescueMeds/DeletedRMAdmin.php/JSON/YOUR_API_KEY/";

    public static QualeTraRequest get(final Context context, Long sinceMillis, final ProgressDialog pd, final Activity activity) {
        return DeletedEventRequest.get(context, url, "DeletedRescueMedAdmin", new DeletedEventRequest.LocalDelete() {
            public void delete(Context c, String guid) {
                RescueMed rescueMed = RescueMedDataSource.getByGuid(c, guid);
                // A GUID with no local dose is ignored, so fetching the same list again deletes
                // nothing more.
                if (rescueMed != null) RescueMedDataSource.delete(c, rescueMed.getId(), false);
            }
        }, pd, activity);
    }
}
