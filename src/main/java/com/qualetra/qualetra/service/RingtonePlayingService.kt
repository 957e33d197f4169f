/*
 * Plays a short alert each time it is started. The isRMS extra picks which stored tone preference
 * is read; a non-empty value is parsed as a Uri and played as a Ringtone, and an empty one falls
 * back to the bundled alert_tone through MediaPlayer. A callback posted for 5000 ms later stops
 * any ringtone and then stops the service.
 */
package com.qualetra.qualetra.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.util.Log
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs

class RingtonePlayingService : Service() {

    private lateinit var ringtone: Ringtone

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        try {
            val isRMS = intent.getBooleanExtra("isRMS", false)
            Log.d("TAG", "onStartCommand: $isRMS")
            val ringtoneFile: String = Prefs.getString(if (isRMS) "rm_alert_tone" else "vns_alert_tone")
            if (ringtoneFile.isEmpty()) {
                playSound(this)
            } else {
                ringtone = RingtoneManager.getRingtone(this, Uri.parse(ringtoneFile))
                ringtone.play()
            }
            Handler().postDelayed({
                // The isInitialized check is needed because the MediaPlayer fallback never assigns
                // ringtone.
                if (::ringtone.isInitialized) ringtone.stop()
                stopSelf()
            }, 5000)
        } catch (e: Exception) {
            e.printStackTrace()
            stopSelf()
        }
        return START_NOT_STICKY
    }


    override fun onDestroy() {
        if (::ringtone.isInitialized) ringtone.stop()
    }

    private fun playSound(context: Context) {
        MediaPlayer.create(context, R.raw.alert_tone).apply {
            // The player is released only here, when the clip ends; the 5-second stop does not
            // touch it.
            setOnCompletionListener { it.release() }
            start()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // We don't provide binding, so return null
        return null
    }

}
