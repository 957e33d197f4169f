/*
 * Holds an id and a creation time for subclasses to extend. The time is stored as whole seconds
 * since the epoch, with 0 meaning unset. Every constructor calls initializeDates, which stamps the
 * current time when none is set; the Cursor and JSON constructors read nothing from their
 * arguments.
 */
package com.mivifen.qualetra_android.models;

import android.content.Context;
import android.database.Cursor;

import com.mivifen.qualetra_android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {
    private int id;
    private int createdAt;

    public BaseModel() {
        this.initializeDates();
    }

    public BaseModel(Cursor cursor) {
        this.initializeDates();
    }

    public BaseModel(JSONObject json) {
        this.initializeDates();
    }

    public void initializeDates() {
        if (this.getCreatedAt() == null) {
            // Milliseconds are divided by 1000 and narrowed to int seconds.
            this.setCreatedAt((int)((Long)(System.currentTimeMillis()) / 1000));
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        if (this.createdAt == 0) {
            return null;
        }
        // The value is widened to long before multiplying, so seconds such as 1,700,000,000 don't
        // overflow int when converted to milliseconds.
        return new Date(((long)this.createdAt * 1000));
    }


    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public JSONObject toJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.json_date_format));
            // The creation time is written in GMT using the json_date_format string resource. A
            // JSONException is printed and the object is returned without the field.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            json.put("Created_At_GMT", format.format(this.getCreatedAt()).toString());
        } catch (JSONException e) { e.printStackTrace(); }
        return json;
    }
}
