package com.mivifen.qualetra_android.models;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * A lookup row (mood, type, trigger, description, post-description): an id and a name.
 */
public abstract class NamedModel extends BaseModel {
    private String name;

    public NamedModel(JSONObject json) {
        super(json);
        this.name = json.optString(getNameColumn());
    }

    public NamedModel(Cursor cursor) {
        super(cursor);
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.name = cursor.getString(cursor.getColumnIndex(getNameColumn()));
    }

    public String getName() {
        return name;
    }

    public abstract String getNameColumn();
}
