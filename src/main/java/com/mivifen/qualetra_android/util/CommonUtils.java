package com.mivifen.qualetra_android.util;

import java.util.Calendar;

public class CommonUtils {

    /** The text before the server's answer in the "Network Error" dialogs. */
    public static String getServerErrorPrefix() {
        return "The server could not complete the request. ";
    }

    /**
     * An alert time (a Date whose local hour and minute are the alert) as whole minutes, the form
     * the server keeps (Rescue_Medications_Alert_Time, VNS_Alert_Time) and SettingsRequest reads back.
     */
    public static String getDateToString(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return String.valueOf(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
    }
}
