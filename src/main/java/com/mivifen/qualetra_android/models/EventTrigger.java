/*
 * Names an event trigger and maps each of ten known trigger names to an integer id.
 */
package com.mivifen.qualetra_android.models;

import android.database.Cursor;

import org.json.JSONObject;

public class EventTrigger extends NamedModel {

    public EventTrigger(JSONObject json) {
        super(json);
    }

    public EventTrigger(Cursor cursor) {
        super(cursor);
    }

    /**
     * Ids here start at 0, unlike the other event name mappings, so "Changes in Medication
     * (including late or missed)" is 0 and "Other" is 9.
     */
    public int getTitleId() {
        switch(this.getName()) {
            case "Changes in Medication (including late or missed)":
                return 0;
            case "Overtired or irregular sleep":
                return 1;
            case "Irregular Diet":
                return 2;
            case "Alcohol or drug use":
                return 3;
            case "Bright or flashing lights":
                return 4;
            case "Emotional Stress":
                return 5;
            case "Fever or overheated":
                return 6;
            case "Hormonal fluctuations":
                return 7;
            case "Sick":
                return 8;
            case "Other":
                return 9;

        }
        // Unmatched names give -1; a null name throws NullPointerException.
        return -1;
    }

    @Override
    public String getNameColumn() { return "name"; }
}
