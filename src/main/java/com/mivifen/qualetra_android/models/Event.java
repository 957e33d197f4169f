/*
 * Holds one logged event (seizure type, mood, triggers, descriptions, video, VNS answers,
 * location) and converts it between three forms: a local database row read through a Cursor, a
 * server JSON record read by the JSON constructor, and the JSON record built by toJson. Triggers,
 * descriptions and post-event descriptions are kept as JSON array strings of Name/Details objects.
 * toJson resolves each Name through the matching data source and spreads the entries into flat
 * server keys, while the JSON constructor rebuilds the arrays from flat keys listed in
 * string-array resources. Times are held as Unix seconds in int fields, with zero meaning unset,
 * and initializeDates fills zeros from the creation time. Location uses Double.MAX_VALUE as its
 * no-value marker, and VNS swipes and rescue medications are stored as JSON arrays of GUIDs that
 * are resolved through their data sources only when asked for.
 */
package com.mivifen.qualetra_android.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Base64;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.EventDescriptionDataSource;
import com.mivifen.qualetra_android.database.EventMoodDataSource;
import com.mivifen.qualetra_android.database.EventPostDescriptionDataSource;
import com.mivifen.qualetra_android.database.EventTriggerDataSource;
import com.mivifen.qualetra_android.database.EventTypeDataSource;
import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.database.VNSDataSource;
import com.google.common.base.Strings;
import com.jaredrummler.android.device.DeviceName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseModel supplies the id, the createdAt value, a base initializeDates and the base JSON object
 * that toJson extends with this class's keys.
 */
public class Event extends BaseModel implements Serializable {
    static final String VNS_PROFILE_DATE_ACTIVE_YES = "Yes";
    static final String VNS_PROFILE_DATE_ACTIVE_UNKNOWN = "Unknown";
    private String videoPath;
    /**
     * Decoded thumbnail image, filled from a database blob or from a Base64 JSON field, and
     * re-encoded as JPEG at quality 50 on export.
     */
    private Bitmap videoThumbnail;
    private String triggerNotes;
    private String PostEventNotes;
    /**
     * Latitude and longitude in degrees; Double.MAX_VALUE in either one means no location, and
     * toJson then leaves out both location keys.
     */
    private double lat;
    private double lon;
    /**
     * Duration in seconds, exported split into hours, minutes and seconds; for example 3725
     * becomes 1, 2 and 5.
     */
    private int lengthInSeconds;
    /**
     * Event time as Unix seconds in an int; 0 means unset, in which case getTimeStamp falls back
     * to the creation date.
     */
    private int timeStamp;
    private String descriptionNotes;
    /**
     * JSON array string of objects holding each swipe GUID under "id", written by
     * setVnsSwipes(ArrayList) and resolved by getVnsSwipes(Context).
     */
    private String vnsSwipes;
    /**
     * Extra data for two seizure types: "count;severity" for the spasm type and a single count for
     * the cluster type, with a blank count kept as Integer.MAX_VALUE; empty for other types, and
     * unset when the imported type name was unknown.
     */
    private String typeDetail;
    /**
     * Offset in seconds of a marked point in the event, exported as unpadded h:m:s text; for
     * example 90 becomes 0:1:30.
     */
    private int timerMarkInSeconds;
    /**
     * Unix seconds of the last change; 0 means unset, and getLastUpdated then returns null.
     */
    private int lastUpdated;
    private String guid;
    /**
     * JSON array string of objects holding each medication GUID under "GUID", read back by
     * getRescueMeds(Context).
     */
    private String rescueMeds;
    private String vnsProfileDateActive;
    private String vnsMagnetUsed;
    private String vnsUsedBy;
    /**
     * Boxed flag from the database isRemote column, where any value above 0 is true; toJson adds
     * device details only when it is false.
     */
    private Boolean isRemote;
    private String vnsNumTimesUsed;
    private String vnsStoppedSeizure;
    private String vnsDecreasedIntensity;
    private String vnsDecreasedAfterEffects;
    private String flagged;
    private String otcm;
    /**
     * Mood title id and seizure type id, the numbers EventMoodDataSource and EventTypeDataSource
     * look records up by in toJson.
     */
    private int mood;
    private int seizureType;
    private String otcMedicine;
    private String otherTriggers;
    /**
     * JSON array strings of Name/Details objects; null means nothing was recorded, and
     * getLogTriggers and getLogPostDescription answer Yes or No from that null check alone.
     */
    private String triggers;
    private String postDescriptions;
    private String descriptions;
    /**
     * Unix seconds of when the entry was made; 0 means unset, and getDateTimeEntered then returns
     * null.
     */
    private int dateTimeEntered;
    private String personalDescriptionNum;
    private String personalDescriptionLabel;
    private String logTriggers;
    private String descriptionType;
    private String logPostDescription;

    /**
     * Builds a fresh event for entry: the type defaults to the last one saved in preferences, mood
     * to 1, and location to the no-value marker.
     */
    public Event(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default 12 matches the fallback used when an imported type name is not found.
        int typeInt = prefs.getInt("LAST_EVENT_TYPE", 12);
        setSeizureType(typeInt);

        setMood(1);

        boolean vnsSwipesEnabled= prefs.getBoolean("vnsSwipesEnabled", false);
        // A new event gets the Unknown value only when the vnsSwipesEnabled preference is on;
        // otherwise the field is an empty string.
        setVnsProfileDateActive(vnsSwipesEnabled ? VNS_PROFILE_DATE_ACTIVE_UNKNOWN : "");

        // carry over the selections of the most recent event
        Event lastEvent = EventDataSource.getLastEvent(context);
        // With no stored event the three selection strings stay null, which toJson exports as
        // empty arrays.
        if (lastEvent != null) {
            setDescriptions(lastEvent.getDescriptions());
            setTriggers(lastEvent.getTriggers());
            setPostDescriptions(lastEvent.getPostDescriptions());
        }

        // No location yet; the Double.MAX_VALUE marker keeps toJson from exporting coordinates
        // until real values are set.
        setLat(Double.MAX_VALUE);
        setLon(Double.MAX_VALUE);
    }

    /**
     * Reads one row; the cursor must already sit on it. Every column is looked up by name with
     * getColumnIndexOrThrow, so a table missing any of these columns makes construction throw
     * IllegalArgumentException.
     */
    public Event(Cursor cursor) {
        super(cursor);
        setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        setTimeStamp(cursor.getInt(cursor.getColumnIndexOrThrow("timeStamp")));
        setTriggerNotes(cursor.getString(cursor.getColumnIndexOrThrow(
                "triggerNotes")));
        setVideoPath(cursor.getString(cursor.getColumnIndexOrThrow("videoPath")));
        // getImage returns null for a null array, so a row without a thumbnail gives a null
        // bitmap.
        setVideoThumbnail(getImage(cursor.getBlob(cursor.getColumnIndexOrThrow(
                "videoThumbnail"))));
        setPostEventNotes(cursor.getString(cursor.getColumnIndexOrThrow(
                "PostEventNotes")));

        setMood(cursor.getInt(cursor.getColumnIndexOrThrow("mood")));
        setSeizureType(cursor.getInt(cursor.getColumnIndexOrThrow("seizureType")));
        setTypeDetail(cursor.getString(cursor.getColumnIndexOrThrow("typeDetail")));
        setOtcMedicine(cursor.getString(cursor.getColumnIndexOrThrow(
                "otcMedicine")));
        setOtherTriggers(cursor.getString(cursor.getColumnIndexOrThrow(
                "otherTriggers")));
        setDescriptions(cursor.getString(cursor.getColumnIndexOrThrow(
                "descriptions")));
        setTriggers(cursor.getString(cursor.getColumnIndexOrThrow("triggers")));
        setPostDescriptions(cursor.getString(cursor.getColumnIndexOrThrow(
                "postDescriptions")));
        setDescriptionNotes(cursor.getString(cursor.getColumnIndexOrThrow(
                "descriptionNotes")));

        setLengthInSeconds(cursor.getInt(cursor.getColumnIndexOrThrow(
                "lengthInSeconds")));
        setTimerMarkInSeconds(cursor.getInt(cursor.getColumnIndexOrThrow(
                "timerMarkInSeconds")));

        setLastUpdated(cursor.getInt(cursor.getColumnIndexOrThrow(
            "lastUpdated")));
        // The GUID is the key used to match this event with the server record.
        setGuid(cursor.getString(cursor.getColumnIndexOrThrow("guid")));
        setRescueMeds(cursor.getString(cursor.getColumnIndexOrThrow("rescueMeds")));

        setVnsSwipes(cursor.getString(cursor.getColumnIndexOrThrow("vnsSwipes")));
        setVnsProfileDateActive(cursor.getString(cursor.getColumnIndexOrThrow("vnsProfileDateActive")));
        setVnsMagnetUsed(cursor.getString(cursor.getColumnIndexOrThrow("vnsMagnetUsed")));
        setVnsUsedBy(cursor.getString(cursor.getColumnIndexOrThrow("vnsUsedBy")));
        setVnsNumTimesUsed(cursor.getString(cursor.getColumnIndexOrThrow("vnsNumTimesUsed")));
        setVnsStoppedSeizure(   cursor.getString(cursor.getColumnIndexOrThrow("vnsStoppedSeizure")));


        setVnsDecreasedIntensity(   cursor.getString(cursor.getColumnIndexOrThrow("vnsDecreasedIntensity")));
        setVnsDecreasedAfterEffects(   cursor.getString(cursor.getColumnIndexOrThrow("vnsDecreasedAfterEffects")));
        // The column is stored as an integer; any value above 0 becomes true.
        setRemote(cursor.getInt(cursor.getColumnIndexOrThrow("isRemote")) > 0);
        setFlagged(cursor.getString(cursor.getColumnIndexOrThrow("flagged")));
        setPersonalDescriptionNum(cursor.getString(cursor.getColumnIndexOrThrow("personalDescriptionNum")));
        setPersonalDescriptionLabel(    cursor.getString(cursor.getColumnIndexOrThrow("personalDescriptionLabel")));
        setOtcm(cursor.getString(cursor.getColumnIndexOrThrow("otcm")));
        setLogTriggers(cursor.getString(cursor.getColumnIndexOrThrow("logTriggers")));
        setDescriptionType(cursor.getString(cursor.getColumnIndexOrThrow("descriptionType")));
        setLogPostDescription(cursor.getString(cursor.getColumnIndexOrThrow("logPostDescription")));
        setPostEventNotes(cursor.getString(cursor.getColumnIndexOrThrow("logPostDescriptionNotes")));
        setDateTimeEntered(cursor.getInt(cursor.getColumnIndexOrThrow("dateTimeEntered")));
        setCreatedAt(cursor.getInt(cursor.getColumnIndexOrThrow("createdAt")));

        // A NULL in lat or longVal maps to the Double.MAX_VALUE marker instead of being read as a
        // number, so a missing location is never exported as 0,0.
        if (cursor.isNull(cursor.getColumnIndexOrThrow("lat")))
        {
            setLat(Double.MAX_VALUE);
        }
        else {
            setLat(cursor.getDouble(cursor.getColumnIndexOrThrow("lat")));
        }
        if (cursor.isNull(cursor.getColumnIndexOrThrow("longVal")))
        {
            setLon(Double.MAX_VALUE);
        }
        else {
            setLon(cursor.getDouble(cursor.getColumnIndexOrThrow("longVal")));
        }
    }

    /**
     * Builds an event from a server record. A missing key or unparseable date throws out of the
     * try block and the exception is only printed, so the event keeps the fields set before the
     * failure while later fields stay at their Java defaults.
     */
    public Event(JSONObject json, Context context) {
        super(json);
        // Dates are parsed with the json_date_format resource pattern in the device's default time
        // zone, and each is stored as whole Unix seconds cast to int.
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.json_date_format));
        try {
            setGuid(json.getString("GUID"));
            Date timeStamp = sdf.parse(json.getString("Date_Time"));
            Date lastUpdated = sdf.parse(json.getString("LastUpdated"));
            Date dateTimeEntered = sdf.parse(json.getString("DateTimeEntered"));
            setTimeStamp((int) (timeStamp.getTime() / 1000));
            setLastUpdated((int) (lastUpdated.getTime() / 1000));
            setDateTimeEntered((int) (dateTimeEntered.getTime() / 1000));
            // Total length from three integer keys; for example 1, 2 and 5 give 3600 + 120 + 5 =
            // 3725 seconds.
            setLengthInSeconds(json.getInt("length_hr") * 3600 + json.getInt("length_min") * 60 +
                    json.getInt("length_sec"));
            if (!json.getString("MarkedTimeA").isEmpty())
            {
                // Expects h:m:s with three numeric parts, the form toJson writes; for example
                // "0:1:30" gives 90. Fewer parts throw ArrayIndexOutOfBoundsException and
                // non-numeric parts NumberFormatException, and neither is caught by this
                // constructor; an empty value means no mark.
                String[] markedTimeVals = json.getString("MarkedTimeA").split(":");
                setTimerMarkInSeconds(Integer.parseInt(markedTimeVals[0])*3600 + Integer.parseInt(markedTimeVals[1])*60+Integer.parseInt(markedTimeVals[2]));
            }
            else
            {
                setTimerMarkInSeconds(0);
            }
            // VNS answers are copied as text, exactly as the server sends them.
            setVnsProfileDateActive(json.getString("VNSProfileDate_Active"));

            setVnsMagnetUsed(json.getString("VNS_MagnetUsed"));
            setVnsUsedBy(json.getString("VNS_UsedBy"));
            setVnsNumTimesUsed(json.getString("VNS_NumTimesUsed"));
            setVnsStoppedSeizure(   json.getString("VNS_StoppedSeizure"));
            setVnsDecreasedIntensity(json.getString("VNS_DecreasedIntensity"));
            setVnsDecreasedAfterEffects(   json.getString("VNS_DecreasedAfterEffects"));
            setFlagged(json.getString("flagged"));
            // Only one video path is kept, taken in order from youtubeurl, then the
            // high-resolution URL, then the low-resolution URL; with all three empty, videoPath
            // stays unset.
            if(json.getString("youtubeurl").length() > 0 ){
                setVideoPath(json.getString("youtubeurl"));
            }
            else if(json.getString("AWSHighResolutionVideoUrl").length() > 0 ){
                setVideoPath(json.getString("AWSHighResolutionVideoUrl"));
            }
            else if(json.getString("AWSLowResolutionVideoUrl").length() > 0 ){
                setVideoPath(json.getString("AWSLowResolutionVideoUrl"));
            }
            System.out.println("AWSThumbnail:"+json.getString("AWSThumbnail"));
            // Thumbnails arrive as Base64 without line breaks; youtubeThumbnail wins over
            // AWSThumbnail, and decodeByteArray gives null when the bytes are not an image.
            if(json.getString("youtubeThumbnail") != null && json.getString("youtubeThumbnail").length() > 0 ){
                byte[] decodedString = Base64.decode(json.getString("youtubeThumbnail"), Base64.NO_WRAP);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                setVideoThumbnail(decodedByte);
            }
            else if(json.getString("AWSThumbnail") != null && json.getString("AWSThumbnail").length() > 0 ){
                byte[] decodedString = Base64.decode(json.getString("AWSThumbnail"), Base64.NO_WRAP);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                setVideoThumbnail(decodedByte);
            }
            else{
                setVideoThumbnail(null);
            }
            // The type is matched by its display name; an unknown name falls back to type id 12
            // and leaves typeDetail unset.
            EventType seizuretype = EventTypeDataSource.getByName(context, json.getString("type"));
            if(seizuretype != null){
                setSeizureType(seizuretype.getTypeInt());
                // Integer.MAX_VALUE stands for a count that was not entered
                switch(seizuretype.getTypeInt()){
                    // Type 6 packs spasm count and severity as "count;severity"; for example a
                    // blank count with severity 3 gives "2147483647;3", and a blank severity
                    // becomes 1.
                    case 6:
                        int spasms = json.getString("type_ISSpasmNum").isEmpty() ? Integer.MAX_VALUE : json.getInt("type_ISSpasmNum");
                        int isseverity = json.getString("type_ISSeverity").isEmpty() ? 1 :
                                json.getInt("type_ISSeverity");
                        setTypeDetail(spasms + ";" + isseverity);
                        break;
                    // Type 8 keeps only the cluster count, as decimal text.
                    case 8:
                        int myoval = (json.getString("MyoClusterCount").isEmpty()) ? Integer.MAX_VALUE : json.getInt("MyoClusterCount");
                        setTypeDetail("" + myoval);
                        break;

                    default:
                        setTypeDetail("");
                }
            } else {
                setSeizureType(12);
            }

            // Mood is matched by name; an unknown name falls back to mood 1, the same default a
            // new event gets.
            EventMood mood = EventMoodDataSource.getByName(context, json.getString("triggermood"));
            if(mood != null){
                setMood(mood.getTitleId());
            } else {
                setMood(1);
            }

            // Each entry of possibleTriggers is a key in the server record, and a non-empty value
            // under it becomes a trigger Name. Position matters: index 8 takes its Details from
            // triggersickdescript and index 9 from triggerothervalue, so reordering the resource
            // array moves those details to other triggers.
            String[] triggerCategories = context.getResources().getStringArray(R.array.possibleTriggers);

            JSONObject triggerObject;
            JSONArray triggerList = new JSONArray();
            for (int i = 0; i < triggerCategories.length; i++){
                triggerObject = new JSONObject();
                if(!json.getString(triggerCategories[i]).isEmpty()){
                    triggerObject.put("Name", json.getString(triggerCategories[i]));
                    if(i == 8){
                        // toJson escapes these details with escapeJava, so unescaping here turns
                        // the two characters backslash and n back into a newline.
                        triggerObject.put("Details", StringEscapeUtils.unescapeJava(json
                                .getString("triggersickdescript")));
                    } else if (i == 9){
                        triggerObject.put("Details", StringEscapeUtils.unescapeJava(json
                                .getString("triggerothervalue")));
                    } else {
                        triggerObject.put("Details", "");
                    }
                    triggerList.put(triggerObject);
                }
            }
            // Only triggers with a non-empty server value are listed, so an import with none
            // stores "[]" rather than null, and getLogTriggers then still reports Yes.
            setTriggers(triggerList.toString());
            setTriggerNotes(json.getString("triggernotes"));
            setPersonalDescriptionNum(json.getString("PersonalDescriptNum"));
            setPersonalDescriptionLabel(json.getString("PersonalDescriptLabel"));
            // Descriptions use the same scheme with possibleDescriptions: index 5 reads
            // descriptmuscstiffvalue (empty becomes "Not Selected"), index 6 copies
            // descriptmustwitval as is, and index 7 unescapes descriptothervalue.
            String[] possibleDescriptions = context.getResources().getStringArray(R.array.possibleDescriptions);

            JSONObject descriptionObject;
            JSONArray descriptionList = new JSONArray();
            for (int i = 0; i < possibleDescriptions.length; i++){
                descriptionObject = new JSONObject();
                if(!json.getString(possibleDescriptions[i]).isEmpty()){
                    descriptionObject.put("Name", json.getString(possibleDescriptions[i]));
                    if(i == 5){
                        descriptionObject.put("Details", Strings.isNullOrEmpty(json.getString("descriptmuscstiffvalue")) ? "Not Selected" : json.getString("descriptmuscstiffvalue"));
                    } else if (i == 6){
                        descriptionObject.put("Details", json.getString("descriptmustwitval"));
                    } else if(i == 7){
                        descriptionObject.put("Details", StringEscapeUtils.unescapeJava(json
                                .getString("descriptothervalue")));
                    } else {
                        descriptionObject.put("Details", "");
                    }
                    descriptionList.put(descriptionObject);
                }
                setDescriptions(descriptionList.toString());
                setDescriptionNotes(json.getString("descriptnotes"));
            }

            // Post-event descriptions follow the same pattern with possiblePostDescriptions; only
            // index 4 carries Details, unescaped from postothervalue.
            String[] possiblePostDescriptions = context.getResources().getStringArray(R.array.possiblePostDescriptions);

            JSONObject postDescriptionObject;
            JSONArray postDescriptionList = new JSONArray();
            for (int i = 0; i < possiblePostDescriptions.length; i++){
                postDescriptionObject = new JSONObject();
                if(!json.getString(possiblePostDescriptions[i]).isEmpty()){
                    postDescriptionObject.put("Name", json.getString(possiblePostDescriptions[i]));
                    if(i == 4){
                        postDescriptionObject.put("Details", StringEscapeUtils
                                .unescapeJava(json.getString("postothervalue")));
                    } else {
                        postDescriptionObject.put("Details", "");
                    }
                    postDescriptionList.put(postDescriptionObject);
                }
            }
            setPostDescriptions(postDescriptionList.toString());

            setPostEventNotes(json.getString("postnotes"));

            setOtcm(json.getString("OTCM"));
            setLogTriggers(json.getString("LogTriggers"));
            setDescriptionType(json.getString("DescriptType"));
            setLogPostDescription(json.getString("LogPostDescript"));

            // Rescue medications are not read from the server record; imported events start with
            // an empty string, which hasRescueMedications reports as none.
            setRescueMeds("");
            // An empty or non-numeric coordinate makes parseDouble throw NumberFormatException,
            // which maps to the no-location marker; each coordinate is handled on its own.
            try {
                setLat(Double.parseDouble(json.getString("EventLocationLAT")));
            }
            catch (NumberFormatException ne){
                setLat(Double.MAX_VALUE);
            }
            try {
                setLon(Double.parseDouble(json.getString("EventLocationLNG")));
            }
            catch (NumberFormatException ne){
                setLon(Double.MAX_VALUE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills each unset time field with the creation time in whole seconds, so
     * super.initializeDates has to run first to provide that time. Fields that are already nonzero
     * keep their values.
     */
    @Override
    public void initializeDates() {
        super.initializeDates();
        if (lastUpdated == 0) {
            setLastUpdated((int) (getCreatedAt().getTime() / 1000));
        }

        if (dateTimeEntered == 0){
            setDateTimeEntered((int) (getCreatedAt().getTime() / 1000));
        }

        if (timeStamp == 0) {
            setTimeStamp((int) (getCreatedAt().getTime() / 1000));
        }
    }

    /**
     * Zero means unset, so the creation date is returned instead. Otherwise the seconds are
     * widened to long before multiplying by 1000, since for example 1,000,000,000 times 1000 would
     * overflow an int.
     */
    public Date getTimeStamp() {
        if (timeStamp == 0) {
            return super.getCreatedAt();
        }

        return new Date(Long.valueOf(timeStamp) * 1000);
    }

    public Bitmap getVideoThumbnail() { return videoThumbnail; }

    public void setVideoThumbnail(Bitmap videoThumbnail) { this.videoThumbnail = videoThumbnail; }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTriggerNotes() {
        return triggerNotes;
    }

    public void setTriggerNotes(String triggerNotes) {
        this.triggerNotes = triggerNotes;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getPostEventNotes() {
        return PostEventNotes;
    }

    public String getTypeDetail(){
        return typeDetail;
    }

    public void setPostEventNotes(String postEventNotes) {
        PostEventNotes = postEventNotes;
    }

    public int getMood() { return mood; }

    public void setMood(int mood) { this.mood = mood; }

    public int getSeizureType() { return seizureType; }

    public void setSeizureType(int seizureType) { this.seizureType = seizureType; }

    public void setLat(double lat) { this.lat = lat; }

    public double getLat() { return lat; }

    public void setLon(double lon) { this.lon = lon; }

    public double getLon() { return lon; }

    public boolean isVideoRemote() {
        if (Strings.isNullOrEmpty(videoPath)) {
            return false;
        }

        return videoPath.contains("https://s3") || videoPath.contains("youtube.com");
    }
    public boolean isawsVideoRemote() {
        if (Strings.isNullOrEmpty(videoPath)) {
            return false;
        }

        if(videoPath.contains("https://s3")){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Resolves the stored swipe GUIDs to VNSSwipe records. GUIDs with no matching record are
     * skipped, a JSON error returns the swipes resolved before it, and null or empty storage gives
     * an empty list.
     */
    public ArrayList<VNSSwipe> getVnsSwipes(Context context) {
        ArrayList<VNSSwipe> result = new ArrayList<VNSSwipe>();
        if (Strings.isNullOrEmpty(vnsSwipes)) {
            return result;
        }
        try {
            JSONArray jSwipes = new JSONArray(vnsSwipes);
            VNSSwipe vnsSwipe;
            for (int i = 0; i < jSwipes.length(); i++) {
                vnsSwipe = VNSDataSource.getByGuid(context, jSwipes.getJSONObject(i).getString("id"));
                if(vnsSwipe != null){
                    result.add(vnsSwipe);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Stores the raw JSON string as read from the database, without checking its format.
     */
    public void setVnsSwipes(String vnsSwipes) {
        this.vnsSwipes = vnsSwipes;
    }

    public String getVnsSwipes() {
        return vnsSwipes;
    }



    /**
     * True only when the stored text parses as a JSON array with at least one entry; unparseable
     * text counts as none.
     */
    public boolean hasVnsSwipes() {
        if (Strings.isNullOrEmpty(vnsSwipes)) {
            return false;
        }

        try {
            JSONArray jSwipes = new JSONArray(vnsSwipes);
            return jSwipes.length() > 0;
        } catch (JSONException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Rebuilds the stored string from the list, keeping each swipe's GUID under "id"; an empty
     * list stores "[]", which hasVnsSwipes reports as false.
     */
    public void setVnsSwipes(ArrayList<VNSSwipe> vnsSwipes) {
        JSONArray jSwipes = new JSONArray();

        for (int i = 0; i < vnsSwipes.size(); i++) {
            JSONObject jSwipe = new JSONObject();
            try {
                jSwipe.put("id", vnsSwipes.get(i).getGuid());
                jSwipes.put(jSwipe);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.vnsSwipes = jSwipes.toString();
    }

    /**
     * Same resolution as getVnsSwipes, but reads each GUID from the "GUID" key and looks it up
     * through RescueMedDataSource.
     */
    public ArrayList<RescueMed> getRescueMeds(Context context) {
        ArrayList<RescueMed> result = new ArrayList<RescueMed>();
        if (Strings.isNullOrEmpty(rescueMeds)) {
            return result;
        }

        try {
            JSONArray jMeds = new JSONArray(rescueMeds);
            RescueMed rescueMed;
            for (int i = 0; i < jMeds.length(); i++) {
                rescueMed = RescueMedDataSource.getByGuid(context, jMeds.getJSONObject(i).getString("GUID"));
                if(rescueMed != null){
                    result.add(rescueMed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setRescueMeds(String rescueMeds) {
        this.rescueMeds = rescueMeds;
    }

    /**
     * Returns the raw JSON string; getRescueMeds(Context) gives the resolved records.
     */
    public String getRescueMedications() {
        return rescueMeds;
    }

    /**
     * True only for a parseable array with at least one entry, as in hasVnsSwipes.
     */
    public boolean hasRescueMedications() {
        if (Strings.isNullOrEmpty(rescueMeds)) {
            return false;
        }

        try {
            JSONArray jMeds = new JSONArray(rescueMeds);
            return jMeds.length() > 0;
        } catch (JSONException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Stores each medication's GUID under "GUID", the key getRescueMeds(Context) reads back; an
     * empty list stores "[]".
     */
    public void setRescueMeds(ArrayList<RescueMed> rescueMeds) {
        JSONArray jMeds = new JSONArray();

        for (int i = 0; i < rescueMeds.size(); i++) {
            JSONObject jMed = new JSONObject();
            try {
                jMed.put("GUID", rescueMeds.get(i).getGuid());
                jMeds.put(jMed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.rescueMeds = jMeds.toString();
    }

    public String getOtcMedicine() {
        return otcMedicine;
    }

    public void setOtcMedicine(String otcMedicine) {
        this.otcMedicine = otcMedicine;
    }

    public String getOtherTriggers() {
        return otherTriggers;
    }

    public void setOtherTriggers(String otherTriggers) {
        this.otherTriggers = otherTriggers;
    }

    public String getDescriptionNotes() { return descriptionNotes; }

    public void setDescriptionNotes(String descriptionNotes) { this.descriptionNotes = descriptionNotes; }

    public int getLengthInSeconds() {
        return lengthInSeconds;
    }

    public void setLengthInSeconds(int lengthInSeconds) {
        this.lengthInSeconds = lengthInSeconds;
    }

    public int getTimerMarkInSeconds() {
        return timerMarkInSeconds;
    }
    public void setTimerMarkInSeconds(int timerMarkInSeconds) {
        this.timerMarkInSeconds = timerMarkInSeconds;
    }

    /**
     * Zero means unset and yields null; otherwise the seconds are widened to long before scaling
     * to milliseconds.
     */
    public Date getLastUpdated() {
        if (lastUpdated == 0) {
            return null;
        }

        return new Date(Long.valueOf(lastUpdated) * 1000);
    }

    public void setLastUpdated(int lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getVnsProfileDateActive() {
        return vnsProfileDateActive;
    }

    public void setVnsProfileDateActive(String vnsProfileDateActive) {
        this.vnsProfileDateActive = vnsProfileDateActive;
    }

    public void setTypeDetail(String typeDetail){
        this.typeDetail= typeDetail;
    }

    public String getVnsMagnetUsed() {
        return vnsMagnetUsed;
    }

    public void setVnsMagnetUsed(String vnsMagnetUsed) {
        this.vnsMagnetUsed = vnsMagnetUsed;
    }

    /**
     * Null becomes an empty string here and in the getters below, so toJson writes a string for
     * these keys; an org.json put with a null value would remove the key instead.
     */
    public String getVnsUsedBy() {
        return  vnsUsedBy == null ? "" : vnsUsedBy;
    }


    public Boolean getRemote() {
        return isRemote;
    }

    public void setRemote(Boolean remote) {
        isRemote = remote;
    }

    public void setVnsUsedBy(String vnsUsedBy) {
        this.vnsUsedBy = vnsUsedBy;
    }

    public String getVnsNumTimesUsed(){
        return vnsNumTimesUsed == null ? "" : vnsNumTimesUsed;
    }
    public void setVnsNumTimesUsed(String vnsNumTimesUsed) {
        this.vnsNumTimesUsed = vnsNumTimesUsed;
    }

    public String getVnsStoppedSeizure(){
        return vnsStoppedSeizure == null ? "" : vnsStoppedSeizure;
    }
    public void setVnsStoppedSeizure(String vnsStoppedSeizure) {
        this.vnsStoppedSeizure = vnsStoppedSeizure;
    }

    public String getVnsDecreasedIntensity(){
        return vnsDecreasedIntensity == null ? "" : vnsDecreasedIntensity;
    }
    public void setVnsDecreasedIntensity(String vnsDecreasedIntensity) {
        this.vnsDecreasedIntensity = vnsDecreasedIntensity;
    }



    public String getVnsDecreasedAfterEffects(){
        return vnsDecreasedAfterEffects == null ? "" : vnsDecreasedAfterEffects;
    }
    public void setVnsDecreasedAfterEffects(String vnsDecreasedAfterEffects) {
        this.vnsDecreasedAfterEffects = vnsDecreasedAfterEffects;
    }


    public String getFlagged() {
        return flagged == null ? "" : flagged;
    }
    public void setFlagged (String flagged) {
        this.flagged = flagged;
    }


    public String getPersonalDescriptionNum() {
        return personalDescriptionNum == null ? "" : personalDescriptionNum;
    }
    public void setPersonalDescriptionNum (String personalDescriptionNum) {
        this.personalDescriptionNum = personalDescriptionNum;
    }

    public String getPersonalDescriptionLabel() {
        return personalDescriptionLabel == null ? "" : personalDescriptionLabel;
    }
    public void setPersonalDescriptionLabel (String personalDescriptionLabel) {
        this.personalDescriptionLabel = personalDescriptionLabel;
    }


    public String getOtcm() {
        return otcm == null ? "" : otcm;
    }
    public void setOtcm(String otcm) { this.otcm = otcm;
    }

    /**
     * Answers from triggers rather than the stored logTriggers field: Yes whenever a trigger
     * string is set, even "[]", and No only when it is null.
     */
    public String getLogTriggers(){
        return (getTriggers() != null) ? "Yes" : "No";
    }
    public void setLogTriggers(String logTriggers){
        this.logTriggers = logTriggers;
    }


    public String getDescriptionType() {
        return descriptionType;
    }
    public void setDescriptionType (String descriptionType) {
        this.descriptionType = descriptionType;
    }

    /**
     * Answers from postDescriptions rather than the stored field: Yes for any non-null string, No
     * only for null.
     */
    public String getLogPostDescription(){
        return (getPostDescriptions() != null) ? "Yes" : "No";
    }
    public void setLogPostDescription(String logPostDescription){
        this.logPostDescription = logPostDescription;
    }

    /**
     * Zero yields null, as in getLastUpdated.
     */
    public Date getDateTimeEntered() {
        if (dateTimeEntered == 0) {
            return null;
        }

        return new Date(Long.valueOf(dateTimeEntered) * 1000);
    }

    /**
     * Deletes the local video file. On success, path and thumbnail are cleared; if deletion fails
     * both stay and false is returned; with no path there is nothing to delete and true is
     * returned.
     */
    public boolean deleteVideo(){
        if(this.getVideoPath() != null){
            File file = new File(this.getVideoPath());
            boolean status = file.delete();
            if(status){
                this.setVideoPath(null);
                this.setVideoThumbnail(null);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the remote URL only after the local file is deleted, and keeps the thumbnail. A
     * failed delete returns false with the old path unchanged; with no current path, remotePath is
     * not stored but true is still returned.
     */
    public boolean replaceVideoWithRemote(String remotePath){
        if(this.getVideoPath() != null){
            File file = new File(this.getVideoPath());
            boolean status = file.delete();
            if(status){
                this.setVideoPath(remotePath);
            } else {
                return false;
            }
        }
        return true;
    }

    public void setDateTimeEntered(int dateTimeEntered) {
        this.dateTimeEntered = dateTimeEntered;
    }

    /**
     * Decodes stored image bytes; null input returns null, and bytes that do not form an image
     * also come back as null from decodeByteArray.
     */
    public Bitmap getImage(byte[] image) {
        if (image != null) {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }

        return null;
    }

    public String getDescriptions() { return descriptions; }

    public void setDescriptions(String descriptions) { this.descriptions = descriptions; }

    public String getTriggers() {
        return triggers;
    }

    public void setTriggers(String triggers) {
        this.triggers = triggers;
    }

    public String getPostDescriptions() {
        return postDescriptions;
    }

    public void setPostDescriptions(String postDescriptions) {
        this.postDescriptions = postDescriptions;
    }

    /**
     * Builds the server record on top of the base JSON. Everything runs in one try block, so a
     * JSONException part way stops adding keys but still returns what was added. Several free-text
     * keys are first filled from SharedPreferences notes and then overwritten by the event's own
     * selections.
     */
    @Override
    public JSONObject toJson(Context context) {

        JSONObject json = super.toJson(context);
        // Splits the length for the length_hr, length_min and length_sec keys; for example 3725
        // gives 1 hour, 2 minutes and 5 seconds, and hours are not capped at 24.
        int remainder_sec = getLengthInSeconds() % 60;
        int remainder_min = (getLengthInSeconds() / 60) % 60;
        int remainder_hour = (getLengthInSeconds() / 60) / 60;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String lastUpdated = (String) DateFormat.format(context.getString(R.string.date_format),
                    getLastUpdated());
            // Date_Time is formatted with SimpleDateFormat in the device's default zone, the same
            // way the JSON constructor parses it.
            json.put("Date_Time", new SimpleDateFormat(context.getString(R.string.json_date_format)).format(this.getTimeStamp()).toString());
            json.put("GUID", this.getGuid());

            json.put("LastUpdated", DateFormat.format(context.getString(R.string.json_date_format),
                    getLastUpdated()));
            json.put("length_hr", String.valueOf(remainder_hour));
            json.put("length_min", String.valueOf(remainder_min));
            json.put("length_sec", String.valueOf(remainder_sec));
            // Event_UTC_DateTime is the timestamp printed in UTC with pattern
            // yyyy-MM-dd'T'HH:mm:ss, followed by the device's zone offset from the "Z" pattern,
            // such as -0500. The offset is taken for the current moment, not for the event time.
            DateTime dateTime = new DateTime(this.getTimeStamp());
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(DateTimeZone.UTC);
            Calendar defaultCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date now = defaultCalendar.getTime();
            SimpleDateFormat tzFormat = new SimpleDateFormat("Z");
            String timeZoneOffset = tzFormat.format(now);
            String utcTime = fmt.print(dateTime)+timeZoneOffset;
            json.put("Event_UTC_DateTime", utcTime);
            System.out.println("utc time is "+utcTime);

            // Unpadded h:m:s; for example 90 seconds gives 0:1:30, which the JSON constructor
            // splits back on the colons.
            int markedtimeresultseconds = getTimerMarkInSeconds() % 60;
            int markedtimeresultminutes = (getTimerMarkInSeconds() / 60) % 60;
            int markedtimeresulthour = (getTimerMarkInSeconds()/ 60) / 60;
            json.put("MarkedTimeA", markedtimeresulthour +":"+markedtimeresultminutes+":"+markedtimeresultseconds);

            // Exactly one video URL key gets the path. S3 paths go to the high-resolution key when
            // they contain reshig and to the low-resolution key otherwise, any other nonempty path
            // goes to youtubeurl, and an empty path leaves all three empty.
            if (Strings.isNullOrEmpty(getVideoPath())) {
                json.put("youtubeurl", "");
                json.put("AWSHighResolutionVideoUrl", "");
                json.put("AWSLowResolutionVideoUrl", "");
            } else {
                if(isawsVideoRemote()){
                    if(getVideoPath().contains("reshig")){
                        json.put("AWSHighResolutionVideoUrl", getVideoPath());
                        json.put("AWSLowResolutionVideoUrl", "");
                    }
                    else{
                        json.put("AWSLowResolutionVideoUrl", getVideoPath());
                        json.put("AWSHighResolutionVideoUrl", "");
                    }
                    json.put("youtubeurl", "");
                }
                else{
                    json.put("youtubeurl", getVideoPath());
                    json.put("AWSHighResolutionVideoUrl", "");
                    json.put("AWSLowResolutionVideoUrl", "");
                }

            }
            // The thumbnail is sent as JPEG at quality 50 in Base64 without line breaks, under the
            // AWS key for S3 paths and under the youtube key otherwise, matching the keys the JSON
            // constructor reads.
            if(getVideoThumbnail() != null){
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                getVideoThumbnail().compress(Bitmap.CompressFormat.JPEG, 50, stream);
                String imageString = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                if(isawsVideoRemote()){
                    json.put("AWSThumbnail", imageString);
                    json.put("youtubeThumbnail", "");
                }
                else {
                    json.put("AWSThumbnail", "");
                    json.put("youtubeThumbnail", imageString);
                }

            }
            else{
                json.put("AWSThumbnail", "");
                json.put("youtubeThumbnail", "");
            }
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            json.put("VNSProfileDate_Active", getVnsProfileDateActive());
            // Magnet use is derived from the swipes that still resolve, not from the stored
            // vnsMagnetUsed field; stored GUIDs with no matching records therefore give No.
            if(getVnsSwipes() != null){
                json.put("VNS_MagnetUsed", getVnsSwipes(context).size() > 0 ? "Yes" : "No");
            }
            else {
                json.put("VNS_MagnetUsed", "No");
            }

            json.put("VNS_UsedBy", getVnsUsedBy());
            json.put("VNS_StoppedSeizure", getVnsStoppedSeizure());
            json.put("VNS_NumTimesUsed", getVnsNumTimesUsed());
            json.put("VNS_DecreasedIntensity", getVnsDecreasedIntensity());
            json.put("VNS_DecreasedAfterEffects", getVnsDecreasedAfterEffects());

            // Only events entered on this device get platform details, and the device name keeps
            // at most its first 15 characters; for example a 20-character name is cut to 15.
            if(!isRemote) {
                json.put("EnteredPlatform", "Android");
                json.put("EnteredOS", Build.VERSION.RELEASE);
                String deviceName= DeviceName.getDeviceName().substring(0, Math.min(DeviceName.getDeviceName().length(), 15));
                json.put("EnteredDevice", deviceName);
                System.out.println("Device Name"+deviceName);
            }

            // Both coordinates must be set. The pattern keeps up to six decimals, so 12.3456789
            // becomes 12.345679, and commas from locales that use them as the decimal separator
            // become dots.
            if(this.lon != Double.MAX_VALUE && this.lat != Double.MAX_VALUE){
                DecimalFormat precisionFormatter = new DecimalFormat("#.######");
                json.put("EventLocationLNG", precisionFormatter.format(this.lon).replace(",","."));
                json.put("EventLocationLAT", precisionFormatter.format(this.lat).replace(",","."));
            }

            // Type details are chosen by the type's display name, and the keys belonging to the
            // other types are sent empty; for example typeDetail "2147483647;3" exports an empty
            // spasm count and severity 3.
            json.put("type", EventTypeDataSource.get(context, getSeizureType()).getName());
            if(EventTypeDataSource.get(context, getSeizureType()).getName().equals("Infantile Spasms (cluster)") && getTypeDetail() != null){
                String[] spasmdetails = getTypeDetail().split(";");
                if(Integer.parseInt(spasmdetails[0]) == Integer.MAX_VALUE){
                    json.put("type_ISSpasmNum", "");
                }
                else {
                    json.put("type_ISSpasmNum", spasmdetails[0]);
                }
                json.put("type_ISSeverity", spasmdetails[1]);
                json.put("MyoClusterCount", "");
            }
            else if(EventTypeDataSource.get(context, getSeizureType()).getName().equals("Myoclonic Cluster") && getTypeDetail() != null){
                String[] myodetails = getTypeDetail().split(";");
                json.put("type_ISSpasmNum", "");
                json.put("type_ISSeverity", "");
                // Only the Integer.MAX_VALUE count becomes empty; a blank or any other count is
                // copied as it is.
                if(StringUtils.isNotBlank(myodetails[0]) && Integer.parseInt(myodetails[0]) == Integer.MAX_VALUE){
                    json.put("MyoClusterCount", "");
                }
                else{
                    json.put("MyoClusterCount", myodetails[0]);
                }
            }
            else{
                json.put("type_ISSpasmNum", "");
                json.put("type_ISSeverity", "");
                json.put("MyoClusterCount", "");
            }


            // Mood is exported by name, looked up from the stored mood id.
            String moodString = EventMoodDataSource.get(context, getMood()).getNameByID(getMood());
            json.put("triggermood", moodString);

            // A null trigger string exports as no triggers. Each stored Name is looked up again,
            // its titleId picks the server key, and that key holds the trigger's name; titleIds
            // outside 0 to 9 add no key.
            JSONArray triggers = getTriggers() != null ? new JSONArray(getTriggers()) : new JSONArray();
            EventTrigger tmpTrigger;

            // triggerOtherValue carries the sick-trigger text and triggerInfectionValue the
            // other-trigger text. Both start from the saved preference notes and are replaced by
            // the trigger's escaped Details when those are nonempty.
            String triggerOtherValue = sharedPref.getString("Trigger_Sick_Notes", "");
            String triggerInfectionValue = sharedPref.getString("Trigger_Other_Notes", "");
            String triggerValue;
            json.put("triggersickdescript", sharedPref.getString("Trigger_Sick_Notes", ""));
            json.put("triggerothervalue", sharedPref.getString("Trigger_Other_Notes", ""));
            if (triggers.length() > 0) {
                for (int i = 0; i < triggers.length(); i++) {
                    JSONObject trigger = triggers.getJSONObject(i);

                    tmpTrigger = EventTriggerDataSource.getByName(context, trigger.getString("Name"));
                    triggerValue = trigger.getString("Details");
                    switch (tmpTrigger.getTitleId()) {
                        case 0:
                            json.put("triggerchangeinmed", tmpTrigger.getName());
                            break;
                        case 1:
                            json.put("triggertired", tmpTrigger.getName());
                            break;
                        case 2:
                            json.put("triggerdiet", tmpTrigger.getName());
                            break;
                        case 3:
                            json.put("triggerAlcDruguse", tmpTrigger.getName());
                            break;
                        case 4:
                            json.put("triggerlight", tmpTrigger.getName());
                            break;
                        case 5:
                            json.put("triggerstress", tmpTrigger.getName());
                            break;
                        case 6:
                            json.put("triggeroverheated", tmpTrigger.getName());
                            break;
                        case 7:
                            json.put("triggerhormonal", tmpTrigger.getName());
                            break;
                        case 8:
                            json.put("triggersick", tmpTrigger.getName());
                            if(!Strings.isNullOrEmpty(triggerValue))
                            {
                                triggerOtherValue = StringEscapeUtils.escapeJava(triggerValue);
                                json.put("triggersickdescript", triggerOtherValue);
                            }
                            break;
                        case 9:
                            json.put("triggerother", tmpTrigger.getName());
                            if(!Strings.isNullOrEmpty(triggerValue))
                            {
                                triggerInfectionValue = StringEscapeUtils.escapeJava(triggerValue);
                                json.put("triggerothervalue", triggerInfectionValue);
                            }
                            break;
                    }
                }
            }
            // Free-text values are capped at 55 characters after escaping, so escape sequences
            // count toward the limit; for example a 60-character text keeps its first 55. The cap
            // also applies to preference text that no trigger replaced.
            if(triggerOtherValue.length() > 55){
                triggerOtherValue = triggerOtherValue.substring(0,55);
                json.put("triggersickdescript", triggerOtherValue);
            }
            if(triggerInfectionValue.length() > 55){
                triggerInfectionValue = triggerInfectionValue.substring(0,55);
                json.put("triggerothervalue", triggerInfectionValue);
            }
            // Notes fields are sent as empty strings when null.
            json.put("triggernotes", (getTriggerNotes() != null) ? getTriggerNotes() : "");
            json.put("PersonalDescriptNum", getPersonalDescriptionNum());
            json.put("PersonalDescriptLabel", getPersonalDescriptionLabel());

            // Descriptions use the same lookup. titleIds 6 and 7 copy their Details unescaped
            // while 8 escapes them, and the three detail keys start from saved preference notes.
            JSONArray descriptions = getDescriptions() != null ? new JSONArray(getDescriptions()) : new JSONArray();
            EventDescription tmpDescription;
            String descriptionOtherValue = sharedPref.getString("Desc_Other_Notes", "");
            String descriptionValue;
            json.put("descriptmuscstiffvalue", sharedPref.getString("Desc_Muscle_Stiff_Notes", ""));
            json.put("descriptmustwitval", sharedPref.getString("Desc_Muscle_Twitch_Notes", ""));
            json.put("descriptothervalue", sharedPref.getString("Desc_Other_Notes", ""));

            if (descriptions.length() > 0) {
                for (int i = 0; i < descriptions.length(); i++) {
                    JSONObject description = descriptions.getJSONObject(i);
                    tmpDescription = EventDescriptionDataSource.getByName(context, description.getString("Name"));
                    descriptionValue = description.getString("Details");
                    switch (tmpDescription.getTitleId()) {
                        case 1:
                            json.put("descriptaura", tmpDescription.getName());
                            break;
                        case 2:
                            json.put("descripturinebowel", tmpDescription.getName());
                            break;
                        case 3:
                            json.put("descriptawareness", tmpDescription.getName());
                            break;
                        case 4:
                            json.put("descriptautomove", tmpDescription.getName());
                            break;
                        case 5:
                            json.put("descriptlosscomm", tmpDescription.getName());
                            break;
                        case 6:
                            json.put("descriptmusstiff", tmpDescription.getName());
                            json.put("descriptmuscstiffvalue", descriptionValue);
                            break;
                        case 7:
                            json.put("descriptmustwitch", tmpDescription.getName());
                            json.put("descriptmustwitval", descriptionValue);
                            break;
                        case 8:
                            json.put("descriptother", tmpDescription.getName());
                            descriptionOtherValue = StringEscapeUtils.escapeJava(descriptionValue);
                            json.put("descriptothervalue", descriptionOtherValue);
                            break;
                    }
                }
            }
            // Only the other-description text is capped at 55; the stiffness and twitch details
            // are sent at full length.
            if(descriptionOtherValue.length() > 55){
                descriptionOtherValue = descriptionOtherValue.substring(0,55);
                json.put("descriptothervalue", descriptionOtherValue);
            }
            json.put("descriptnotes", (getDescriptionNotes() != null) ? getDescriptionNotes() : "");

            // Post descriptions use titleIds 1 to 5, and only 5 carries Details, escaped and then
            // capped at 55 like the other free-text values.
            JSONArray postDescriptions = getPostDescriptions() != null ? new JSONArray(getPostDescriptions()) : new JSONArray();
            EventPostDescription tmpPostDescription;
            String postOtherValue = sharedPref.getString("Post_Other_Notes", "");
            String postValue;
            json.put("postothervalue", sharedPref.getString("Post_Other_Notes", ""));
            if (postDescriptions.length() > 0) {
                for (int i = 0; i < postDescriptions.length(); i++) {
                    JSONObject postDescription = postDescriptions.getJSONObject(i);

                    tmpPostDescription = EventPostDescriptionDataSource.getByName(context,
                            postDescription.getString("Name"));
                    postValue = postDescription.getString("Details");
                    switch (tmpPostDescription.getTitleId()) {
                        case 1:
                            json.put("postlosscommuni", tmpPostDescription.getName());
                            break;
                        case 2:
                            json.put("posteventrecalection", tmpPostDescription.getName());
                            break;
                        case 3:
                            json.put("postmusweakness", tmpPostDescription.getName());
                            break;
                        case 4:
                            json.put("postsleepy", tmpPostDescription.getName());
                            break;
                        case 5:
                            json.put("postother", tmpPostDescription.getName());
                            postOtherValue = StringEscapeUtils.escapeJava(postValue);
                            json.put("postothervalue", postOtherValue);
                            break;
                    }
                }
            }
            if(postOtherValue.length() > 55){
                postOtherValue = postOtherValue.substring(0,55);
                json.put("postothervalue", postOtherValue);
            }
            json.put("postnotes", (getPostEventNotes() != null) ? getPostEventNotes() : "");


            json.put("flagged", getFlagged());
            json.put("OTCM", getOtcm() );
            json.put("LogTriggers", getLogTriggers() );
            // DescriptType defaults to SSD when none is stored.
            json.put("DescriptType", (getDescriptionType() != null) ? getDescriptionType() : "SSD");
            json.put("LogPostDescript", (getLogPostDescription() != null) ? getLogPostDescription() : "YES" );
            // DateTimeEntered and LastUpdated are written with Android's DateFormat using the same
            // json_date_format pattern that the JSON constructor parses.
            json.put("DateTimeEntered", DateFormat.format(context.getString(R.string.json_date_format), this.getDateTimeEntered()));
            json.put("LastUpdated", DateFormat.format(context.getString(R.string.json_date_format),
                    getLastUpdated()));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return json;
    }

    private String convertToYesOrNo(Boolean value) {
        return value ? "Yes" : "No";
    }
}
