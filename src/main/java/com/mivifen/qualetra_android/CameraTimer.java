/*
 * Counts elapsed time upward on a TextView from construction or the last reset, and fires a
 * one-time alert once the elapsed time reaches a threshold taken from saved preferences. The alert
 * turns the text red, sets a shake animation and plays a tone for up to 5 seconds. The tag chooses
 * which preference pair, the timer value and the alert tone, is read. The constructor starts a
 * self-reposting tick on a Handler; stopTimer ends the ticks and silences the tone, and resetTimer
 * restarts the count and re-arms the alert without stopping the ticks.
 */
package com.mivifen.qualetra_android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CameraTimer {
    private Context mContext;

    private Animation shake;

    private String ringtoneStr;

    /**
     * 0 selects the rm_ preferences and 1 the vns_ ones; any other value leaves pref_val at 0 and
     * ringtoneStr null.
     */
    private int TAG;

    private Ringtone mRingtone;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * uptimeMillis is the baseline, and that clock does not advance during deep sleep.
     */
    private long startTime = 0L;

    /**
     * Holds the stored timer value; setTimerAction turns its local hour and minute into the alert
     * threshold.
     */
    private long pref_val = 0;

    /**
     * new Handler() binds to the constructing thread's Looper, so the timer must be created on a
     * thread that has one, such as the UI thread.
     */
    private Handler customHandler = new Handler();

    /**
     * Guards the alert so that it fires once per run until resetTimer clears the flag.
     */
    private boolean hasAnimated = false;

    private TextView mTextView;

    public CameraTimer(TextView textView, int tag, Context context) {
        mTextView = textView;
        startTime = SystemClock.uptimeMillis();
        TAG = tag;
        mContext = context;
        shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Uri def = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (TAG == 0) {
            pref_val = sharedPref.getLong("rm_timer_value", 0);
            String ringtone = sharedPref.getString("rm_alert_tone", "ERROR");
            // "ERROR" is the default returned when the key is missing, and it falls back to the
            // system's default notification tone.
            if (!ringtone.equals("ERROR")) {
                ringtoneStr = ringtone;
            } else {
                ringtoneStr = def.toString();
            }
        } else if (TAG == 1) {
            pref_val = sharedPref.getLong("vns_timer_value", 0);
            String ringtone = sharedPref.getString("vns_alert_tone", "ERROR");
            if (!ringtone.equals("ERROR")) {
                ringtoneStr = ringtone;
            } else {
                ringtoneStr = def.toString();
            }
        }

        // Posts the first tick with no delay.
        customHandler.postDelayed(updateTimerThread, 0);
    }

    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // For example, 125000 ms gives secs 125, mins 2, hours 0, then secs 5, so the display
            // reads "0:02:05".
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            int hours = mins / 60;
            secs = secs % 60;
            if (mins < 10) {
                mTextView.setText("" + hours + ":0" + mins
                        + ":" + String.format("%02d", secs));
            } else {
                mTextView.setText("" + hours + ":" + mins
                        + ":" + String.format("%02d", secs));
            }
            setTimerAction(pref_val, 0);
            // Reposting with zero delay runs the tick again as soon as the Looper is free, until
            // stopTimer removes it.
            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * Reads the local hour and minute of timerValue into a threshold in milliseconds; seconds and
     * the date are ignored. For example, a value whose local time is 00:05 gives 5*60*1000 =
     * 300000 ms.
     */
    public void setTimerAction(long timerValue, int hour) {
        Date date = new Date(timerValue);
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);
        long timerTime = 0;
        timerTime += cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
        if (hour == 0) {
            timerTime += cal.get(Calendar.MINUTE) * 60 * 1000;
        } else {
            timerTime += cal.get(Calendar.MINUTE) * 60 * 1000;
        }

        // A zero threshold means no alert.
        if (timerTime <= 0) {
            return;
        }

        // Once the threshold is passed the text is set red on every tick, but the sound and
        // animation run only the first time.
        if (updatedTime >= timerTime) {
            mTextView.setTextColor(Color.RED);
            if (!hasAnimated) {
                mTextView.setAnimation(shake);
                Uri notification = Uri.parse(ringtoneStr);
                mRingtone = RingtoneManager.getRingtone(mContext, notification);
                if (mRingtone != null) {
                    mRingtone.play();
                }

                // Stops the tone after 5000 ms if it is still playing.
                Handler stopHandler = new Handler();
                stopHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRingtone != null) {
                            if (mRingtone.isPlaying()) {
                                mRingtone.stop();
                                mRingtone = null;
                            }

                        }
                    }
                }, 5000);
                hasAnimated = true;
            }
        }
    }

    public void stopTimer() {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }
        // Removing the pending tick ends the loop, because each tick queues the next one.
        customHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Restarts counting from now and re-arms the alert, while the tick loop keeps running.
     */
    public void resetTimer() {
        startTime =  SystemClock.uptimeMillis();
        hasAnimated = false;
        mTextView.setTextColor(Color.BLACK);
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }
    }
}
