/*
 * Names what follows an event and maps each of five known names to an id from 1 to 5.
 */
package com.mivifen.qualetra_android.models;

import android.database.Cursor;

import org.json.JSONObject;

public class EventPostDescription extends NamedModel {

    public EventPostDescription(JSONObject json) {
        super(json);
    }

    public EventPostDescription(Cursor cursor) {
        super(cursor);
    }

    /**
     * Matching is exact and case-sensitive; unknown names give -1, and a null name throws
     * NullPointerException.
     */
    public int getTitleId() {
        switch(this.getName()) {
            case "Unable to communicate":
                return 1;
            case "Remembers event":
                return 2;
            case "Muscle weakness":
                return 3;
            case "Sleepy":
                return 4;
            case "Other":
                return 5;
        }
        return -1;
    }

    @Override
    public String getNameColumn() { return "name"; }
}
