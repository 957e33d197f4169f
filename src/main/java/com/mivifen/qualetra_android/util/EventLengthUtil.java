/*
 * Formats a length in seconds as hours, minutes and seconds text, leaving out every part that is
 * zero.
 */
package com.mivifen.qualetra_android.util;

public class EventLengthUtil {

    /** 3725 gives "1 hrs 2 mins 5 secs"; null when there is no length. */
    public static String formatLengthInSeconds(int seconds) {
        if (seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (seconds / 3600 > 0) sb.append(seconds / 3600).append(" hrs ");
        // Example 120: the hours part is skipped and the seconds part is zero, so only "2 mins"
        // remains once trim removes the trailing space.
        if (seconds % 3600 / 60 > 0) sb.append(seconds % 3600 / 60).append(" mins ");
        if (seconds % 60 > 0) sb.append(seconds % 60).append(" secs");
        return sb.toString().trim();
    }
}
