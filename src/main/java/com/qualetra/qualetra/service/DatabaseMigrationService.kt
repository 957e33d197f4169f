/*
 * A started, unbound service that does no work: onStartCommand only returns START_NOT_STICKY, so
 * the system does not recreate it after killing it.
 */
package com.qualetra.qualetra.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

class DatabaseMigrationService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        // We don't provide binding, so return null
        return null
    }

    override fun onDestroy() {
    }


    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    private fun playSound(context: Context) {
    }

}
