/*
 * Names an event mood and converts between the four mood names and the ids 1 to 4 in both
 * directions.
 */
package com.mivifen.qualetra_android.models;

import android.database.Cursor;

import org.json.JSONObject;

public class EventMood extends NamedModel {

    public EventMood(JSONObject json) {
        super(json);
    }

    public EventMood(Cursor cursor) {
        super(cursor);
    }

    /**
     * Matching is exact and case-sensitive; any other name gives -1, and a null name throws
     * NullPointerException.
     */
    public int getTitleId() {
        switch(this.getName()) {
            case "Not Selected":
                return 1;
            case "Normal":
                return 2;
            case "Good":
                return 3;
            case "Bad":
                return 4;
        }
        return -1;
    }

    @Override
    public String getNameColumn() { return "name"; }

    /**
     * Inverse of getTitleId, e.g. 3 gives "Good"; it uses no instance state.
     */
    public String getNameByID(int id) {

        switch (id) {


            case 1:
                return "Not Selected";

            case 2:
                return "Normal";

            case 3:
                return "Good";

            case 4:
                return "Bad";

        }

        // Ids outside 1 to 4 give an empty string.
        return "";
    }
}
