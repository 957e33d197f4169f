/*
 * Names an event description, built from JSON or a cursor through NamedModel, and maps that name
 * to a fixed numeric id.
 */
package com.mivifen.qualetra_android.models;

import android.database.Cursor;

import org.json.JSONObject;

public class EventDescription extends NamedModel {

    public EventDescription(JSONObject json) {
        super(json);
    }

    public EventDescription(Cursor cursor) {
        super(cursor);
    }

    /**
     * Matching is exact and case-sensitive. Names outside these eight give -1, and a null name
     * throws NullPointerException from the string switch.
     */
    public int getTitleId() {
        switch(this.getName()) {
            case "Had an aura":
                return 1;
            case "Loss of urine or bowel control":
                return 2;
            case "Change in awareness":
                return 3;
            case "Automatic repeated movements":
                return 4;
            case "Loss of ability to communicate":
                return 5;
            // This label and the next one end with a space, and a stored name must include it to
            // match.
            case "Muscle stiffness in ":
                return 6;
            case "Muscle twitch in ":
                return 7;
            case "Other":
                return 8;
        }
        return -1;
    }

    @Override
    public String getNameColumn() { return "name"; }

}
