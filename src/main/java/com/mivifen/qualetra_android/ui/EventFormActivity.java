package com.mivifen.qualetra_android.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.models.Event;

/**
 * Creates an event (extra isNewEvent) or edits one (extra _id): its length and its trigger,
 * description and post-event notes. Done saves it through EventDataSource.
 */
public class EventFormActivity extends AppCompatActivity {
    private Event mEvent;
    private EditText mLength, mTriggerNotes, mDescriptionNotes, mPostNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isNew = getIntent().getBooleanExtra("isNewEvent", false);
        mEvent = isNew ? new Event(this) : EventDataSource.get(this, getIntent().getIntExtra("_id", 0));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mLength = field(layout, "Length in seconds", mEvent.getLengthInSeconds() > 0 ? String.valueOf(mEvent.getLengthInSeconds()) : "");
        mLength.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTriggerNotes = field(layout, "Trigger notes", mEvent.getTriggerNotes());
        mDescriptionNotes = field(layout, "Description notes", mEvent.getDescriptionNotes());
        mPostNotes = field(layout, "Post-event notes", mEvent.getPostEventNotes());
        setContentView(layout);
        setTitle(isNew ? "New Event" : "Edit Event");
    }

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
        if (item.getItemId() != R.id.contact_menu_done) {
            return super.onOptionsItemSelected(item);
        }
        String length = mLength.getText().toString();
        mEvent.setLengthInSeconds(length.isEmpty() ? 0 : Integer.parseInt(length));
        mEvent.setTriggerNotes(mTriggerNotes.getText().toString());
        mEvent.setDescriptionNotes(mDescriptionNotes.getText().toString());
        mEvent.setPostEventNotes(mPostNotes.getText().toString());
        if (mEvent.getId() == 0) {
            EventDataSource.create(this, mEvent);
        } else {
            EventDataSource.update(this, mEvent);
        }
        finish();
        return true;
    }
}
