/*
 * Builds the event form in code as one vertical column: tappable rows for type, date and time,
 * then editable length and three notes fields. onCreate loads or creates the event, and mCalendar
 * holds its time while the date and time pickers change it. pickType writes the chosen type's id
 * straight into mEvent, but nothing else is written until Done. Done copies the fields and
 * calendar into mEvent, saves the type preference, and creates or updates the row before
 * finishing.
 */
package com.mivifen.qualetra_android.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.EventTypeDataSource;
import com.mivifen.qualetra_android.database.QualeTraSQLiteHelper;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.EventType;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Creates an event (extra isNewEvent) or edits one (extra _id): its type (from EventTypes), date
 * and time, length and its trigger, description and post-event notes. Done saves it through
 * EventDataSource and keeps its type under LAST_EVENT_TYPE for the next new event.
 */
public class EventFormActivity extends AppCompatActivity {
    /**
     * The event being edited; a type change lands here at once, the other fields only on Done.
     */
    private Event mEvent;
    private EditText mLength, mTriggerNotes, mDescriptionNotes, mPostNotes;
    private TextView mType, mDate, mTime;
    /**
     * The working date and time, displayed by showDateTime and saved on Done.
     */
    private final Calendar mCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isNew = getIntent().getBooleanExtra("isNewEvent", false);
        // Without isNewEvent the event is loaded by its _id extra; a missing extra gives 0.
        mEvent = isNew ? new Event(this) : EventDataSource.get(this, getIntent().getIntExtra("_id", 0));
        // Event(Context) copies the lists of an earlier event; without one they are empty lists,
        // as the model stores an event with none chosen.
        if (mEvent.getTriggers() == null) mEvent.setTriggers("[]");
        if (mEvent.getDescriptions() == null) mEvent.setDescriptions("[]");
        if (mEvent.getPostDescriptions() == null) mEvent.setPostDescriptions("[]");
        // Seeded from the event so an edit starts at the saved time; the seconds carry through
        // later picker changes.
        mCalendar.setTime(mEvent.getTimeStamp());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The row shows the name of the type whose id the event holds.
        mType = field(layout, EventTypeDataSource.get(this, mEvent.getSeizureType()).getName());
        mType.setOnClickListener(v -> pickType());
        mDate = field(layout, "");
        mDate.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            // The month is 0-based in both the picker and Calendar; hour and minute are left
            // unchanged.
            mCalendar.set(year, month, day);
            showDateTime();
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show());
        mTime = field(layout, "");
        mTime.setOnClickListener(v -> new TimePickerDialog(this, (view, hour, minute) -> {
            // Only hour and minute change; the date stays.
            mCalendar.set(Calendar.HOUR_OF_DAY, hour);
            mCalendar.set(Calendar.MINUTE, minute);
            showDateTime();
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show());
        // Fills the date and time rows once both views exist; the pickers refresh them after each
        // change.
        showDateTime();
        // A length of 0 or less shows an empty field with its hint.
        mLength = field(layout, "Length in seconds", mEvent.getLengthInSeconds() > 0 ? String.valueOf(mEvent.getLengthInSeconds()) : "");
        mLength.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTriggerNotes = field(layout, "Trigger notes", mEvent.getTriggerNotes());
        mDescriptionNotes = field(layout, "Description notes", mEvent.getDescriptionNotes());
        mPostNotes = field(layout, "Post-event notes", mEvent.getPostEventNotes());
        setContentView(layout);
        setTitle(isNew ? "New Event" : "Edit Event");
    }

    /**
     * Read-only rows with 24 pixels of padding on each side.
     */
    private TextView field(LinearLayout layout, String text) {
        TextView field = new TextView(this);
        field.setPadding(24, 24, 24, 24);
        field.setText(text);
        layout.addView(field);
        return field;
    }

    /**
     * The date uses the app's date_format_edit pattern; the time follows the device's 12- or
     * 24-hour setting.
     */
    private void showDateTime() {
        mDate.setText(DateFormat.format(getString(R.string.date_format_edit), mCalendar));
        mTime.setText(DateFormat.getTimeFormat(this).format(mCalendar.getTime()));
    }

    /** The types of the EventTypes table; an event keeps the _id of its type (EventTypeDataSource.get). */
    private void pickType() {
        // Re-reads every type on each tap, in the order the query returns them; names[i] and
        // types[i] share an index, so the dialog's which picks both the id and the label.
        final ArrayList<EventType> types = new ArrayList<EventType>();
        Cursor cursor = QualeTraSQLiteHelper.getInstance(this).getReadableDatabase().query(EventTypeDataSource.TABLE_NAME,
                EventTypeDataSource.COLUMNS_EVENT_TYPE, null, null, null, null, null);
        while (cursor.moveToNext()) types.add(new EventType(cursor));
        cursor.close();
        final String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) names[i] = types.get(i).getName();
        new AlertDialog.Builder(this).setTitle("Type").setItems(names, (dialog, which) -> {
            mEvent.setSeizureType(types.get(which).getId());
            mType.setText(names[which]);
        }).show();
    }

    /**
     * Editable fields show the hint while empty.
     */
    private EditText field(LinearLayout layout, String hint, String text) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setText(text);
        layout.addView(field);
        return field;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_form_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Done, such as Up, goes to the default handling.
        if (item.getItemId() != R.id.contact_menu_done) {
            return super.onOptionsItemSelected(item);
        }
        String length = mLength.getText().toString();
        // An empty length saves 0, which shows as an empty field when the form opens again.
        mEvent.setLengthInSeconds(length.isEmpty() ? 0 : Integer.parseInt(length));
        mEvent.setTriggerNotes(mTriggerNotes.getText().toString());
        mEvent.setDescriptionNotes(mDescriptionNotes.getText().toString());
        mEvent.setPostEventNotes(mPostNotes.getText().toString());
        // Stored as whole seconds, e.g. 1700000000999 ms becomes 1700000000.
        mEvent.setTimeStamp((int) (mCalendar.getTimeInMillis() / 1000));
        // commit writes synchronously, before the row is saved and the activity finishes.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("LAST_EVENT_TYPE", mEvent.getSeizureType()).commit();
        // An id of 0 means no stored row, so the event is inserted; otherwise the existing row is
        // updated.
        if (mEvent.getId() == 0) {
            EventDataSource.create(this, mEvent);
        } else {
            EventDataSource.update(this, mEvent);
        }
        finish();
        return true;
    }
}
