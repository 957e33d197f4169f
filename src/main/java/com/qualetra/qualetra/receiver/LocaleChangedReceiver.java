/*
 * Handles a broadcast by writing one verbose log entry; neither the context nor the intent is
 * read.
 */
package com.qualetra.qualetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocaleChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v("LocaleChangedRecevierSam", "received ACTION_LOCALE_CHANGED");
    }
}
