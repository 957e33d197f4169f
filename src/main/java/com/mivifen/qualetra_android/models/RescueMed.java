/*
 * Represents one dose of rescue medication. It can be created from saved settings, a database
 * cursor or a JSON record, and it is written back out as JSON. Times are held as int seconds since
 * the epoch, with 0 meaning unset, and the dose is rounded to two decimals whenever it is set or
 * read. Building from JSON also merges the record into the rescue-med list of the event whose GUID
 * it carries, and saves that event through EventDataSource. BaseModel's constructor calls the
 * overridden initializeDates, so the created, last-updated and administered times are filled
 * before any constructor body runs.
 */
package com.mivifen.qualetra_android.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// Model for Rescue Meds: extends BaseModel for core model functions
// this handles all the things specific to rescue medications
public class RescueMed extends BaseModel implements Serializable {
    /**
     * Seconds since the epoch; 0 means unset and makes getDateTimeAdministered return null.
     */
    private int dateTimeAdministered;
    private String guid;
    private String medication;
    private double dose;
    /**
     * GUID of the associated event. An empty value means there is none, and the JSON constructor
     * then skips the event merge.
     */
    private String eventId;
    private int lastUpdated;
    private String notes;
    /**
     * Stored in the cursor as an integer, where any value above 0 reads as true.
     */
    private Boolean isRemote;
    private String units;

    // Constructor for a new rescue med entity from the saved rescue med settings
    public RescueMed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String medication = prefs.getString("rm_medication", "Other");
        String units = prefs.getString("rm_units", "mL");
        String dose = prefs.getString("rm_dose", "0.00");
        // CEILING rounds the saved dose up to two places, e.g. "1.234" becomes 1.24 and "0.125"
        // becomes 0.13. A non-numeric setting throws NumberFormatException.
        dose = new BigDecimal(dose).setScale(2, RoundingMode.CEILING).toString();
        // Assigned directly rather than through setDose, but getDose rounds again on every read.
        this.dose = Double.parseDouble(dose);
        this.notes = "";
        this.units = units;
        this.medication = medication;
        this.eventId = "";
        this.isRemote = false;

        // Easiest way to set time administered to now
        this.setDateTimeAdministered((int)(new Date().getTime()/1000));
    }

    // Constructor for a new rescue med entity from a cursor
    public RescueMed(Cursor cursor) {
        super(cursor);
        // Columns are looked up by name, and getColumnIndexOrThrow throws IllegalArgumentException
        // when one is missing.
        this.setDateTimeAdministered(cursor.getInt(cursor.getColumnIndexOrThrow("dateTimeAdministered")));
        this.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        this.setEventId(cursor.getString(cursor.getColumnIndexOrThrow("eventId")));
        this.setLastUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("lastUpdated")));
        this.setGuid(cursor.getString(cursor.getColumnIndexOrThrow("guid")));
        this.setNotes(cursor.getString(cursor.getColumnIndexOrThrow("notes")));
        this.setRemote(cursor.getInt(cursor.getColumnIndexOrThrow("isRemote")) > 0);
        this.setMedication(cursor.getString(cursor.getColumnIndexOrThrow("medication")));
        this.setUnits(cursor.getString(cursor.getColumnIndexOrThrow("units")));
        // The dose is read as a float and setDose rounds away the float error, e.g. 0.1f widens to
        // 0.10000000149 and is stored as 0.1.
        this.setDose(cursor.getFloat(cursor.getColumnIndexOrThrow("dose")));
        // Replaces the creation time stamped by initializeDates with the stored one.
        this.setCreatedAt(cursor.getInt(cursor.getColumnIndexOrThrow("createdAt")));
    }

    // Constructor for a new rescue med entity from JSON
    public RescueMed(JSONObject json, Context context) {
        super(json);

        String LUFormat = "LastUpdated_SourceApp_GMT";

        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.json_date_format));
        Date dateTimeAdministered = null;
        Date lastUpdated = null;

        try {
            // A missing key or unparseable date throws here. The exception is printed, and the
            // fields set so far stay in place along with the defaults from initializeDates.
            dateTimeAdministered = sdf.parse(json.getString("Date_Time_Administered"));

            // An empty LastUpdated_SourceApp_GMT falls back to Last_Synced_GMT, while a missing
            // key throws JSONException instead.
            String lastUpdatedJSONFormat = (json.getString(LUFormat).isEmpty()) ? "Last_Synced_GMT" : LUFormat;
            lastUpdated = sdf.parse(json.getString(lastUpdatedJSONFormat));

            // Set the data
            this.setDose(json.getDouble("Dose"));
            this.setMedication(json.getString("Med_Name"));
            this.setUnits(json.getString("Units"));
            this.setNotes(json.getString("Notes"));
            this.setDateTimeAdministered((int)(dateTimeAdministered.getTime()/1000));
            this.setLastUpdated((int)(lastUpdated.getTime()/1000));
            this.setEventId(json.getString("Associated_Event_GUID"));
            this.setGuid(json.getString("GUID"));

            if (!this.getEventId().isEmpty()) {
                // Loads the event this med belongs to; if no event is found, nothing is merged.
                Event event = EventDataSource.getByGuid(context, this.getEventId());
                if (event != null) {
                    ArrayList<RescueMed> rescueMeds = event.getRescueMeds(context);

                    boolean found = false;
                    for (RescueMed rm: rescueMeds) {
                        if (rm == null) continue;
                        // An entry with the same GUID is replaced by this object; otherwise this
                        // object is appended. The loop breaks right after the removal, because
                        // continuing the for-each would throw ConcurrentModificationException.
                        if (rm.getGuid().equals(this.getGuid())) {
                            rescueMeds.remove(rm);
                            rescueMeds.add(this);
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        rescueMeds.add(this);
                    event.setRescueMeds(rescueMeds);

                    // Saves the event with its updated list, so constructing a med from JSON
                    // writes to the database.
                    EventDataSource.update(context, event);
                }
            }
        } catch (JSONException e) { e.printStackTrace(); } catch (ParseException p) { p.printStackTrace(); }
    }

    @Override
    public void initializeDates() {
        // super sets createdAt first, so both defaults below copy a non-null creation time. For
        // example, createdAt 1,700,000,000 gives that same value to lastUpdated and
        // dateTimeAdministered.
        super.initializeDates();
        // This runs from BaseModel's constructor, before RescueMed's own fields are initialized.
        // Adding field initializers to these fields would overwrite the values set here.
        if (this.getLastUpdated() == null) {
            this.setLastUpdated((int)(this.getCreatedAt().getTime()/1000));
        }
        if (this.getDateTimeAdministered() == null) {
            this.setDateTimeAdministered((int)(this.getCreatedAt().getTime()/1000));
        }
    }


    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public double getDose() {
        return RoundTo2Decimals(dose);
    }

    public void setDose(double dose) {
        this.dose = RoundTo2Decimals(dose);
    }

    public Boolean getRemote() {
        return isRemote;
    }

    public void setRemote(Boolean remote) {
        isRemote = remote;
    }

    public Date getLastUpdated() {
        if (this.lastUpdated == 0) {
            return null;
        }
        return new Date(((long) this.lastUpdated * 1000));
    }

    public void setLastUpdated(int new_date) {
        this.lastUpdated = new_date;
    }

    public Date getDateTimeAdministered() {
        if (this.dateTimeAdministered == 0) {
            return null;
        }
        return new Date(((long) this.dateTimeAdministered * 1000));
    }

    public void setDateTimeAdministered(int new_date) {
        this.dateTimeAdministered = new_date;
    }

    double RoundTo2Decimals(double val) {
        // Locale.ROOT keeps '.' as the decimal separator, so Double.valueOf can parse the text.
        // DecimalFormat rounds half-even and drops trailing zeros, e.g. 0.125 gives "0.12" and
        // 3.14159 gives "3.14".
        DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df2.format(val));
    }

    // Override for base method
    // Convert model to JSON
    @Override
    public JSONObject toJson(Context context) {
        // Base attributes
        JSONObject json = super.toJson(context);
        // Current model attributes
        try {
            // Only these fields are added to BaseModel's output; lastUpdated, isRemote and the id
            // are not written.
            json.put("Date_Time_Administered", new SimpleDateFormat(context.getString(R.string.json_date_format)).format(this.getDateTimeAdministered()).toString());
            json.put("Med_Name", this.getMedication());
            json.put("Dose", this.getDose());
            json.put("Units", this.getUnits());
            json.put("Notes", this.getNotes());
            json.put("Associated_Event_GUID", this.getEventId());
            json.put("GUID", this.getGuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

}
