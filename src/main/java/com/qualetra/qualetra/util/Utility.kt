/*
 * Converts date strings between the app's formats, groups records into month buckets, checks
 * network state, and builds or decodes Base64 images, durations and comma-separated GUID lists.
 * The three sort methods reverse their input and file each record under a "MMMM, yyyy" key from
 * formatMonthYear, so they rely on timestamps in the "yyyy-MM-dd HH:mm:ss" storage pattern. The
 * other date helpers move strings between that storage pattern and display patterns, so text must
 * be read back with exactly the pattern and spacing that wrote it. The class holds no state, and
 * each call creates its own formatters.
 */
package com.qualetra.qualetra.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class Utility @Inject constructor() {
    /**
     * Reverses the list, then appends each record to its month's list, so within a month items
     * keep the reversed order. mutableMapOf keeps insertion order, so the map's keys follow the
     * order in which each month is first met after the reversal.
     */
    fun sortRescueMonth(result: List<RescueMedAdmin>): Map<String?, List<RescueMedAdmin>> {
        val groupedMeds : MutableMap<String?, MutableList<RescueMedAdmin>> = mutableMapOf()
        val list = result.reversed()
        for (item in list) {
            // A null timestamp gives a null key, so all undated records share one bucket; an
            // unparseable timestamp goes under "" instead.
            val month = item.date_Time_Administered?.let { formatMonthYear(it) }
            if (month !in groupedMeds) {
                groupedMeds[month] = mutableListOf()
            }
            groupedMeds[month]?.add(item)
        }
        return groupedMeds
    }
    fun sortEventMonth(result: List<Events>): Map<String, List<Events>> {
        val groupedEvents : MutableMap<String, MutableList<Events>> = mutableMapOf()
        val list = result.reversed()
        for (item in list) {
            // orEmpty turns a null date into "", which fails to parse, so undated events land
            // under the "" key rather than a null one.
            val month = formatMonthYear(item.date_Time.orEmpty())
            if (month !in groupedEvents) {
                groupedEvents[month] = mutableListOf()
            }
            groupedEvents[month]?.add(item)
        }
        return groupedEvents
    }
    fun sortVNSMonth(result: List<VNSSwipes>): Map<String?, List<VNSSwipes>> {
        val groupedMeds : MutableMap<String?, MutableList<VNSSwipes>> = mutableMapOf()
        val list = result.reversed()
        for (item in list) {
            // The same null-key and "" bucketing as sortRescueMonth applies here.
            val month = item.Date_Time_Administered?.let { formatMonthYear(it) }
            if (month !in groupedMeds) {
                groupedMeds[month] = mutableListOf()
            }
            groupedMeds[month]?.add(item)
        }
        return groupedMeds
    }
    /**
     * Returns "" instead of throwing when the text does not match the storage pattern, which is
     * how the sort methods gather bad dates into one bucket.
     */
    private fun formatMonthYear(strDate: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentDate = inputFormat.parse(strDate)
            val outputFormat = SimpleDateFormat("MMMM, yyyy", Locale.getDefault())
            outputFormat.format(currentDate)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    /**
     * Gives a 12-hour display with an abbreviated month name. Null input returns null because
     * outputFormat is never set, while malformed text throws ParseException, since parse is not
     * wrapped in a try.
     */
    fun formatDayMonthYearTime(strDate: String?): String? {
        var outputFormat  : SimpleDateFormat? = null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val currentDate = strDate?.let { inputFormat.parse(it) }
        if (currentDate != null) {
            outputFormat = SimpleDateFormat("yyyy-MMM-dd HH:mm aa", Locale.getDefault())
        }
        return outputFormat?.format(currentDate)
    }
    /**
     * Turns a "MMMM, yyyy" key from formatMonthYear into the same text without the comma. Null or
     * empty input gives "", and text that does not parse throws.
     */
    fun formatHeaderMonthYear(strDate: String?): String? {
        if (!strDate.isNullOrEmpty()) {
            val inputFormat = SimpleDateFormat("MMMM, yyyy", Locale.getDefault())
            val currentDate = inputFormat.parse(strDate)
            val outputFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
            return outputFormat?.format(currentDate).toString()
        } else return ""
    }

    /**
     * Reads the single-space display form written by formatMonthDayYearTimeReverse3 and returns
     * storage format. For null input the result is the text "null", because toString is applied to
     * the null format result.
     */
    fun formatDayMonthYearTime1(strDate: String?): String? {
        var outputFormat  : SimpleDateFormat? = null
        val inputFormat = SimpleDateFormat("MMMM dd, yyyy hh:mm aa", Locale.getDefault())
        val currentDate = strDate?.let { inputFormat.parse(it) }
        if (currentDate != null) {
            outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        }
        return outputFormat?.format(currentDate).toString()
    }
    /**
     * Writes two spaces before the hour, the form formatMonthDayYearTimeReverse1 reads back. Null
     * input or any failure yields "".
     */
    fun formatMonthDayYearTime(strDate: String?): String? {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentDate = strDate?.let { inputFormat.parse(it) }
            val outputFormat = SimpleDateFormat("MMMM dd, yyyy  hh:mm aa", Locale.getDefault())
            val result = currentDate?.let { outputFormat.format(it) }.orEmpty()
            // Logs the input and its result at debug level on every call.
            Log.d("formatMonthDayYearTimeSaz", " $strDate    $result")
            result
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    /**
     * Gives epoch milliseconds for ordering storage-format strings. Null or unparseable input
     * gives null, so callers must decide where those items sort.
     */
    fun formatMonthDayYearTimeForSort(strDate: String?): Long? {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentDate = strDate?.let { inputFormat.parse(it) }
            currentDate?.time
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Expects no space after the comma and a single "a" marker, a different display form from the
     * ones the other reverse methods read; a parse failure throws.
     */
    fun formatMonthDayYearTimeReverse(strDate: String): String? {
        var outputFormat  : SimpleDateFormat? = null
        val inputFormat = SimpleDateFormat("MMMM dd,yyyy hh:mm a", Locale.getDefault())
        val currentDate = inputFormat.parse(strDate)
        if (currentDate != null) {
            outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        }
        return outputFormat?.format(currentDate).toString()
    }
    /**
     * Writes the single-space display form that formatDayMonthYearTime1 reads back.
     */
    fun formatMonthDayYearTimeReverse3(strDate: String): String? {
        var outputFormat  : SimpleDateFormat? = null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val currentDate = inputFormat.parse(strDate)
        if (currentDate != null) {
            outputFormat = SimpleDateFormat("MMMM dd, yyyy hh:mm aa", Locale.getDefault())
        }
        return outputFormat?.format(currentDate).toString()
    }
    /**
     * Reads the two-space form written by formatMonthDayYearTime, so input with one space between
     * year and hour fails to parse and throws.
     */
    fun formatMonthDayYearTimeReverse1(strDate: String): String? {
        var outputFormat  : SimpleDateFormat? = null
        val inputFormat = SimpleDateFormat("MMMM dd, yyyy  hh:mm aa", Locale.getDefault())
        val currentDate = inputFormat.parse(strDate)
        if (currentDate != null) {
            outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        }
        return outputFormat?.format(currentDate).toString()
    }
    /**
     * Defaults to the current moment. There is no space after the comma, so the result differs
     * from the "MMMM, yyyy" keys made by formatMonthYear.
     */
    fun getMonthYearFromDate(date: Date = Date()): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return SimpleDateFormat("MMMM,yyyy").format(calendar.time)
    }
    /**
     * Gives a two-digit month, a comma and the year, for example "03," followed by the year for
     * the third month.
     */
    fun getMonthYearNumFromDate(date: Date = Date()): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return SimpleDateFormat("MM,yyyy").format(calendar.time)
    }
    /**
     * Expects Base64 without line breaks, as createVideoThumb produces; Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    fun getBitmap(byteString: String): Bitmap {
        val decodedBytes = Base64.decode(byteString, Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }
    /**
     * Looks only at the transports of the active network, not at whether it reaches the internet.
     * It returns true for cellular, Wi-Fi or ethernet and false when there is no active network;
     * the order of the checks only changes which line is logged.
     */
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        networkCapabilities?.let{networkCapability->
            when {
                networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    return true
                }
                networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    return true
                }
                networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    return true
                }
            }
        }
        return false
    }
    fun isMobileDataAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        // No active network means null capabilities, which falls back to false.
        return (networkCapabilities?.let { it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) }?: false)
    }
    fun isWifiAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        // Like isMobileDataAvailable, a missing active network gives false.
        return (networkCapabilities?.let { it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) }?: false)
    }
    // Total duration in seconds, "0" if any part is not a number
    fun getTotalTime(lengthHr: String, lengthMin: String, lengthSec: String): String {
        // For "1", "30", "5" this gives 3600 + 1800 + 5 = 5405. A blank or non-numeric part makes
        // toInt throw, and the catch returns the unchanged "0".
        var totalSec = "0"
        return  try {
            totalSec = ((lengthHr.toInt().times(3600)) + (lengthMin.toInt().times(60)) + lengthSec.toInt()).toString()
            totalSec
        } catch (e: Exception) {
            e.printStackTrace()
            totalSec
        }
    }
    /**
     * Once a larger unit is shown, every smaller unit is printed as given, even "0" or empty.
     * Hours "1", minutes "0", seconds "5" give " 1 <hrs> 0 <min> 5 <sec>" with a leading space,
     * while all-empty input gives "0 <sec>". If a string lookup throws, the text built so far is
     * returned.
     */
    fun getFormatHourMinSecs(lengthHr: String, lengthMin: String, lengthSec: String, context: Context): String {
        var timing = ""
        var hours_text = ""
        hours_text = try {
            timing + (if (checkTimeEmpty(lengthHr).isNotEmpty()) " $lengthHr ${context.getString(R.string.hrs)}" else "")
        } catch (e: Exception) {
            e.printStackTrace()
            return hours_text
        }
        hours_text = try {
            timing = hours_text + (if (checkTimeEmpty(lengthMin).isNotEmpty() || hours_text.isNotEmpty()) " $lengthMin ${context.getString(R.string.min)}" else "")
            timing
        } catch (e: Exception) {
            e.printStackTrace()
            return hours_text
        }
        return try {
            timing = hours_text + (if (checkTimeEmpty(lengthSec).isNotEmpty() || timing.isNotEmpty()) " $lengthSec ${context.getString(R.string.sec)}" else "0 ${context.getString(R.string.sec)}")
            timing
        } catch (e: Exception) {
            e.printStackTrace()
            hours_text
        }
    }
    // Treats "", "0" and "00" as no value
    private fun checkTimeEmpty(time: String): String {
        return if(time.isEmpty() || time == "0" || time == "00") {
            ""
        } else {
            time
        }
    }
    fun addInGuidList(input: String, insertGuid: String): String {
        // Does not check for duplicates, so adding the same GUID twice stores it twice.
        return if (input.isEmpty()) insertGuid else "$input,${insertGuid}"
    }
    fun deleteInGuidList(input: String, deleteGuid: String): String {
        // remove drops only the first match, so "a,b,a" without "a" gives "b,a"; removing the only
        // entry gives "".
        return if (input.isEmpty()) "" else input.split(",").toMutableList().apply { remove(deleteGuid) }.joinToString(",")
    }
    /**
     * Takes a frame from the video, compresses it as JPEG at quality 10 to keep the string small,
     * and encodes it without line breaks so getBitmap can decode it. If no frame is returned, the
     * stream stays empty and the result is the encoding of zero bytes. Any exception gives null,
     * and finally releases the retriever on both paths.
     */
    fun createVideoThumb(uri: Uri, context: Context): String? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val bitmap: Bitmap? = retriever.getFrameAtTime()
            val baos = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 10, baos)
            val b = baos.toByteArray()
            Base64.encodeToString(b, Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.d("AWS thumbnail", "Can not retrieve bitmap")
            null
        } finally {
            retriever.release()
        }
    }
   }
