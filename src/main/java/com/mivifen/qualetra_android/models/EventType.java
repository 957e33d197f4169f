/*
 * Names an event type and maps each of sixteen known type names to an integer code.
 */
package com.mivifen.qualetra_android.models;

import android.database.Cursor;

import org.json.JSONObject;

public class EventType extends NamedModel {

    public EventType(JSONObject json) {
        super(json);
    }

    public EventType(Cursor cursor) {
        super(cursor);
    }

    /**
     * Codes do not follow alphabetical order: "Tonic" is 13, after "Unknown" at 12, so a code
     * cannot be worked out from where a name sits in the list.
     */
    public int getTypeInt() {
        switch(this.getName()) {
            case "Absence":
                return 1;
            case "Atonic":
                return 2;
            case "Atypical Absence":
                return 3;
            case "Clonic":
                return 4;
            case "Complex Partial":
                return 5;
            case "Infantile Spasms (cluster)":
                return 6;
            case "Myoclonic":
                return 7;
            case "Myoclonic Cluster":
                return 8;
            case "Secondarily Generalized":
                return 9;
            case "Simple Partial":
                return 10;
            case "Tonic Clonic":
                return 11;
            case "Unknown":
                return 12;
            case "Tonic":
                return 13;
            case "Other":
                return 14;
            case "Gelastic":
                return 15;
            case "Aura Only":
                return 16;
        }
        // Matching is exact and case-sensitive; any other name gives -1, and a null name throws
        // NullPointerException.
        return -1;
    }

    @Override
    public String getNameColumn() { return "name"; }

}
