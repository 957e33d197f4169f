/*
 * Converts between "yyyy-MM-dd HH:mm:ss" timestamp strings, display forms such as "MMMM dd, yyyy"
 * and "hh:mm aa", and epoch values. Each method creates its own SimpleDateFormat on every call, so
 * no formatter state is shared between calls. Parsing and formatting use the device's default
 * locale and time zone unless a method sets them.
 */
package com.qualetra.qualetra.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class DateTimeConvertUtil @Inject constructor() {
    /**
     * Null input gives the current time. A non-null string that does not match the pattern makes
     * parse throw ParseException.
     */
    fun getCalendarFromDate(strDate: String?): Calendar {
        val date = strDate?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(strDate) }
        return Calendar.getInstance().apply { date?.let { time = it } }
    }

    /**
     * Null or empty input returns today's date in the display format instead of failing.
     */
    fun formatMMMMddYYYY(strDate: String?): String? {
        if (strDate == null || strDate.length == 0) {
            val date = Calendar.getInstance().time
            val strDateNew = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(date)
            return strDateNew
        } else {
            val date = strDate?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(strDate) }
            var strDateNew = date?.let { SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(date) }
            // Falls back to today's date if the formatted result is null or empty.
            if (strDateNew == null || strDateNew.length <= 0) {
                strDateNew = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(Date())
            }
            return strDateNew
        }
    }

    /**
     * Same flow as formatMMMMddYYYY, but outputs only the 12-hour clock time with an AM/PM marker.
     */
    fun formatMMMMddYYYY2(strDate: String?): String? {
        if (strDate == null || strDate.length == 0) {
            val date = Calendar.getInstance().time
            val strDateNew = SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(date)
            return strDateNew
        } else {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(strDate)
            var strDateNew = date?.let { SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(date) }
            if (strDateNew == null || strDateNew.length <= 0) {
                strDateNew = SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(Date())
            }
            return strDateNew
        }
    }

    /**
     * The date and time are joined with one space, so the date must have no space after its comma
     * to match "MMMM dd,yyyy". Output uses Locale.US, so its digits do not depend on the device
     * locale.
     */
    fun formatYyyyMMddHHmmss(date: String, time: String): String? {
        val parsedDate: Date? = SimpleDateFormat("MMMM dd,yyyy hh:mm a", Locale.getDefault()).parse("$date $time")
        return if (parsedDate != null) SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(parsedDate) else null
    }

    /**
     * Input is parsed in the local zone and printed in GMT, which shifts it by the device offset.
     * For example, 10:00 AM at UTC+2 becomes 08:00:00.
     */
    fun formatYyyyMMddHHmmssGMT(date: String, time: String): String? {
        val parsedDate: Date? = SimpleDateFormat("MMMM dd,yyyy hh:mm a", Locale.getDefault()).parse("$date $time")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        return if (parsedDate != null) sdf.format(parsedDate) else null
    }

    /**
     * Returns epoch milliseconds for the start of that month in the local zone. Null input gives
     * null, and a parse failure returns 0.
     */
    fun formatMMMMyyyyToTime(strDate: String?): Long? {
        return try {
            val date = strDate?.let {
                SimpleDateFormat(
                    "MMMM, yyyy",
                    Locale.getDefault()
                ).parse(strDate)
            }
            return date?.time
        } catch (t: Exception) {
            return 0
        }
    }

    /**
     * Null, empty or non-digit input yields "". For example, "60" becomes 60000 ms, one minute
     * after the epoch, formatted in the local zone.
     */
    fun formatSecondToDate(date: String?): String? {
        return if (date == null || date.length == 0 || !TextUtils.isDigitsOnly(date)) {
            ""
        } else {
            // Input is in seconds; append "000" to get milliseconds
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date(date.plus("000").toLong()))
        }
    }

    /**
     * Returns the minute of the hour without padding for epoch milliseconds in the local zone. For
     * example, 125000 gives "2".
     */
    fun getMinuteNumberFromDate(time: Long): String? {
        val result = SimpleDateFormat("m").let {
            it.format(Date(time))
        }
        return result
    }
}
