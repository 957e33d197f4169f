/*
 * A form screen for creating or editing one VNS swipe record: when it was given, free-text notes,
 * and an optional link to an event. onCreate builds the date and time listeners and the event
 * chooser, then loads the swipe named by the "_id" extra through the content provider, or starts a
 * blank one, and fills the fields. The date and time widgets write into the shared
 * timeStampCalendar and copy its epoch seconds into the swipe on every change. The done menu item
 * saves the swipe through VNSDataSource, moves it from its previous event's swipe list into the
 * chosen event's list, and closes the screen.
 */
package com.mivifen.qualetra_android.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.RescueMedProvider;
import com.mivifen.qualetra_android.database.QualeTraSQLiteHelper;
import com.mivifen.qualetra_android.database.VNSDataSource;
import com.mivifen.qualetra_android.database.VNSProvider;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.VNSSwipe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class VNSFormActivity extends AppCompatActivity
{
    /**
     * The swipe being edited; after a successful save it is replaced by the copy read back from
     * storage.
     */
    VNSSwipe vnsSwipe;
    /**
     * Row id taken from the "_id" extra; 0 means a blank swipe is used, and after a create it
     * holds the new row's id.
     */
    int mVNSID;
    EditText notesText;
    TextView dateTextView;
    TextView timeTextView;
    /**
     * Accumulates the chosen date and time: the date listener sets only year, month and day and
     * the time listener only hour and minute, so together they form one instant.
     */
    Calendar timeStampCalendar;
    TextView eventLabel;
    DatePickerDialog.OnDateSetListener dateCallback;
    TimePickerDialog.OnTimeSetListener timeCallback;
    RelativeLayout addLayout;
    /**
     * Read from the "isEventForm" extra; when true the event chooser row is hidden, the label
     * shows the "DateTime" extra, Up does nothing, and a saved edit returns its id to the caller.
     */
    Boolean isEventForm = false;
    /**
     * Stays null until the first pick in the event chooser, then keeps the event id the swipe had
     * before any pick, or an empty string if it had none.
     */
    String previousEventId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnsform);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // isNewObject only checks whether the "_id" key exists, so the Up arrow appears only when
        // no id was passed.
        if(isNewObject())
        {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.addLayout = findViewById(R.id.addLayout);
        this.eventLabel = findViewById(R.id.eventLabel);
        this.notesText = findViewById(R.id.notesText);

        this.timeStampCalendar = Calendar.getInstance();
        this.dateTextView = findViewById(R.id.vns_date);
        this.timeTextView = findViewById(R.id.vns_time);

        // setupView must run before setTimeValue and setDateValue, whose click listeners open
        // dialogs with dateCallback and timeCallback; setupEventPicker needs addLayout, assigned
        // above.
        setupView();
        Bundle extras = getIntent().getExtras();
        setupEventPicker();
        if (extras != null)
        {
            isEventForm = extras.getBoolean("isEventForm", false);
            // getInt returns 0 when the key is absent, which the branch below treats like a new
            // swipe.
            mVNSID = extras.getInt("_id");

            if (mVNSID != 0)
            {
                Uri rescueMedUri = ContentUris.withAppendedId(VNSProvider.CONTENT_URI, mVNSID);

                Cursor mCursor = getContentResolver().query(rescueMedUri, VNSDataSource.COLUMNS_VNS, null, null, null);
                if (mCursor.moveToFirst())
                {
                    vnsSwipe = new VNSSwipe(mCursor);
                }

                mCursor.close();
            }
            else
            {
                this.vnsSwipe = new VNSSwipe();
            }
        }
        else
        {
            this.vnsSwipe = new VNSSwipe();
        }

        notesText.setText(this.vnsSwipe.getNotes());

        // Time is applied first; setDateValue then sets the whole calendar from the same date, so
        // both fields end up consistent.
        Date date = this.vnsSwipe.getDateTimeAdministered();
        this.setTimeValue(date);
        this.setDateValue(date);

        // The linked event's label uses date_format, the same format as the chooser entries, so
        // the label matches one of the list items.
        if(!vnsSwipe.getEventId().isEmpty()) {
            Event e = EventDataSource.getByGuid(this, vnsSwipe.getEventId());
            String date_s = (String) DateFormat.format(this.getString(R.string.date_format), e.getTimeStamp());
            this.eventLabel.setText(date_s);
        } else {
            this.eventLabel.setText("None");
        }

        // On event forms the label computed above is overwritten with the caller's "DateTime"
        // text.
        if(this.isEventForm)
        {
            eventLabel.setText(extras.getString("DateTime"));
            addLayout.setVisibility(View.GONE);
        }
    }

    public void setupView()
    {
        // Keeps the calendar's existing hour and minute, so picking a date does not reset the
        // time; the swipe stores seconds since the epoch as an int.
        dateCallback = new DatePickerDialog.OnDateSetListener()
        {
            public void onDateSet(DatePicker view, int year, int month, int day)
            {
                timeStampCalendar.set(year, month, day);
                String date_s = (String) DateFormat.format(VNSFormActivity.this.getString(R.string.date_format_edit), timeStampCalendar);
                dateTextView.setText(date_s);
                vnsSwipe.setDateTimeAdministered((int)(timeStampCalendar.getTimeInMillis()/1000l));
            }
        };

        // After a pick, the time field's click listener is replaced so the next dialog opens at
        // the hour and minute just chosen rather than at the originally loaded time.
        timeCallback = new TimePickerDialog.OnTimeSetListener()
        {
            public void onTimeSet(TimePicker view, int hour, int min)
            {
                timeStampCalendar.set(Calendar.HOUR_OF_DAY, hour);
                timeStampCalendar.set(Calendar.MINUTE, min);

                timeTextView.setText(getDateFormattedString(hour, min));
                vnsSwipe.setDateTimeAdministered((int)(timeStampCalendar.getTimeInMillis()/1000));

                timeTextView.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        new TimePickerDialog(VNSFormActivity.this, timeCallback, hour, min,
                                DateFormat.is24HourFormat(VNSFormActivity.this)).show();
                    }
                });
            }
        };
    }
    /**
     * Copies the hour and minute of date into the shared calendar, shows them in 12-hour text and
     * stores the whole timestamp of date in the swipe; the click listener reopens the picker at
     * the hour and minute of this date until timeCallback replaces it.
     */
    public void setTimeValue(final Date date)
    {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);
        final int mHour = cal.get(Calendar.HOUR_OF_DAY);
        final int mMinute = cal.get(Calendar.MINUTE);

        timeStampCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        timeStampCalendar.set(Calendar.MINUTE, mMinute);

        timeTextView.setText(getDateFormattedString(mHour, mMinute));
        vnsSwipe.setDateTimeAdministered((int)(date.getTime()/1000));

        timeTextView.setOnClickListener(new View.OnClickListener()
        {

            @Override public void onClick(View v)
            {
                Calendar cal = GregorianCalendar.getInstance();
                cal.setTime(date);
                final int mHour = cal.get(Calendar.HOUR_OF_DAY);
                final int mMinute = cal.get(Calendar.MINUTE);

                new TimePickerDialog(VNSFormActivity.this, timeCallback, mHour, mMinute,
                        DateFormat.is24HourFormat(VNSFormActivity.this)).show();
            }
        });
    }

    /**
     * Replaces the whole shared calendar with date; the click listener reads the calendar on each
     * click, so after a pick the dialog starts at the latest chosen day.
     */
    public void setDateValue(final Date date)
    {
        timeStampCalendar.setTime(date);

        String date_s = (String) DateFormat.format(this.getString(R.string.date_format_edit), date);
        dateTextView.setText(date_s);
        vnsSwipe.setDateTimeAdministered((int)(date.getTime()/1000l));

        dateTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                new DatePickerDialog(VNSFormActivity.this, dateCallback, timeStampCalendar.get(Calendar.YEAR ), timeStampCalendar.get(Calendar.MONTH ),
                        timeStampCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Builds a 24-hour string with minutes padded to two digits and reformats it: 14 and 5 give
     * "14:05", which the lenient default parser reads as hour 14, printed "2:05 PM". Uses the
     * default locale and returns an empty string if parsing fails.
     */
    public String getDateFormattedString(final int hrs, final int mins)
    {
        Date date = null;
        try
        {
            date = new SimpleDateFormat("hh:mm").parse("" + hrs + ":" + ((mins < 10) ? ("0" + mins): mins) + "");
        }
        catch (ParseException ex)
        {
            ex.printStackTrace();
            return "";
        }

        return new SimpleDateFormat("h:mm a").format(date).toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The inflated menu supplies the contact_menu_done item handled in onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.event_form_menu, menu);
        return true;
    }

    /**
     * Reads every Events row once, newest first, straight from the database helper; the list is
     * not refreshed while the form stays open.
     */
    public void setupEventPicker()
    {
        final ArrayList<Event> dates = new ArrayList<Event>();

        QualeTraSQLiteHelper firewallOpenHelper = QualeTraSQLiteHelper.getInstance(getApplicationContext());
        SQLiteDatabase db = firewallOpenHelper.getReadableDatabase();

        Cursor cursor = db.query("Events", EventDataSource.COLUMNS_EVENT, null, null, null, null, "timeStamp DESC");

        // The first row is added after the count check and the loop adds the rest, so an empty
        // table yields an empty list.
        cursor.moveToFirst();
        if(cursor.getCount() != 0) {
            dates.add(new Event(cursor));
            while(cursor.moveToNext())
                dates.add(new Event(cursor));
        }
        cursor.close();

        // "None" sits at index 0, so label position i+1 matches dates.get(i); the preselection and
        // the selection handler both rely on this offset.
        final ArrayList<String> dates_s = new ArrayList<String>();
        dates_s.add("None");
        for(Event e: dates)
            dates_s.add((String) DateFormat.format(this.getString(R.string.date_format), e.getTimeStamp()));

        addLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(VNSFormActivity.this);
                builder.setTitle("Select Event");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        VNSFormActivity.this,
                        android.R.layout.select_dialog_singlechoice);

                arrayAdapter.addAll(dates_s);

                // Defaults to "None"; if the swipe's event id matches an event, its shifted
                // position is used, so a match at dates index 2 selects position 3.
                int pos = 0;
                if(!vnsSwipe.getEventId().isEmpty()) {
                    for(int i = 0; i < dates.size(); i++)
                        if(dates.get(i).getGuid().equals(VNSFormActivity.this.vnsSwipe.getEventId())) pos = i+1;
                }

                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });

                builder.setSingleChoiceItems(arrayAdapter, pos, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int which)
                    {
                        String selectedEventDate = arrayAdapter.getItem(which);
                        eventLabel.setText(selectedEventDate);

                        // The event the swipe was linked to is remembered here; the swipe is removed
                        // from it and that event is saved only when the form is saved. This keeps
                        // the swipe from being listed under two events. Entries are matched by id.
                        if(previousEventId == null) previousEventId = vnsSwipe.getEventId();

                        // Chosen by the label text: "None" clears the link with an empty string,
                        // any other position maps back to dates at which-1.
                        if(selectedEventDate.equals("None")) vnsSwipe.setEventId("");
                        else vnsSwipe.setEventId(dates.get(which - 1).getGuid());

                        arg0.dismiss();

                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Only the presence of the "_id" key is checked, not its value.
     */
    private boolean isNewObject()
    {
        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey("_id"))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The discard prompt appears whenever isEventForm is false: yes closes without
                // saving, no leaves the form open. On event forms the Up press is consumed with no
                // action.
                if ((!isEventForm) || ((!isEventForm) && (isNewObject())))
                {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_alert_discard_vns_swipe)
                            .setMessage(R.string.message_alert_discard_vns_swipe)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    VNSFormActivity.this.finish();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            })
                            .show();
                }
                return true;

            case R.id.contact_menu_done:
                Boolean result = true;

                Bundle extras = getIntent().getExtras();

                // Notes are read from the field only here; the date and time were already written
                // into the swipe by the listeners.
                vnsSwipe.setNotes((this.notesText.getText().toString()));
                Intent data = new Intent();

                if (isNewObject() == false)
                {
                    int id = extras.getInt("_id");
                    vnsSwipe.setId(id);

                    // A result of 0 shows a toast and closes right away, skipping the event list
                    // updates below.
                    int newId = VNSDataSource.update(this, vnsSwipe);
                    // Reloads the stored swipe so the id and event id used below come from the
                    // database.
                    vnsSwipe = VNSDataSource.get(this, id);

                    if (newId == 0)
                    {
                        result = false;
                        Toast.makeText(this, R.string.message_object_not_updated, Toast.LENGTH_SHORT).show();
                        this.finish();
                        return true;
                    }

                    if (isEventForm)
                    {
                        // Only event forms get the edited id back with RESULT_OK.
                        data.putExtra("vnsId", id);
                        setResult(Activity.RESULT_OK, data);
                    }
                }
                else
                {
                    // The new row's id is the last path segment of the returned uri, so ".../17"
                    // gives 17.
                    Uri uri = VNSDataSource.create(this, vnsSwipe);
                    data.putExtra("_id", Integer.valueOf(uri.getLastPathSegment()));

                    if (result)
                    {
                        data.setClass(this, VNSDetailActivity.class);

                        mVNSID = Integer.valueOf(uri.getLastPathSegment());

                        Uri rescueMedUri = ContentUris.withAppendedId(RescueMedProvider.CONTENT_URI, mVNSID);

                        Cursor rescueMedCursor = getContentResolver().query(rescueMedUri, VNSDataSource.COLUMNS_VNS, null, null, null);
                        if (rescueMedCursor != null) rescueMedCursor.close();

                        // Reloads the created swipe so vnsSwipe.getId() holds the new row id,
                        // which the event list matching below depends on.
                        this.vnsSwipe = VNSDataSource.get(this, mVNSID);
                    }
                    else
                    {
                        Toast.makeText(this, R.string.message_object_not_updated, Toast.LENGTH_SHORT).show();
                    }
                }

                // Remove this object from the event it was linked to before the picker changed it
                if(previousEventId != null && !previousEventId.isEmpty() && !previousEventId.equals(vnsSwipe.getEventId()))
                {
                    // Drops the first entry whose id matches this swipe from the old event's list,
                    // then saves that event.
                    Event event = EventDataSource.getByGuid(this, previousEventId);
                    ArrayList<VNSSwipe> vnsSwipes = event.getVnsSwipes(this);
                    for(int i = 0; i < vnsSwipes.size(); i++)
                    {
                        VNSSwipe s = vnsSwipes.get(i);
                        if(s.getId() == vnsSwipe.getId())
                        {
                            vnsSwipes.remove(i);
                            break;
                        }
                    }
                    event.setVnsSwipes(vnsSwipes);
                    EventDataSource.update(this, event);
                }

                // Add this object to the list of vns swipes associated with the corresponding event
                if(!vnsSwipe.getEventId().isEmpty()) {
                    Event event = EventDataSource.getByGuid(this, vnsSwipe.getEventId());
                    ArrayList<VNSSwipe> vnsSwipes = event.getVnsSwipes(this);
                    for (int i = 0; i < vnsSwipes.size(); i++)
                        if (vnsSwipes.get(i).getId() == vnsSwipe.getId()) vnsSwipes.remove(i);
                    vnsSwipes.add(vnsSwipe);
                    event.setVnsSwipes(vnsSwipes);

                    EventDataSource.update(this, event);
                }

                // Every save path that reaches here closes the form; break then falls to the
                // shared return.
                this.finish();
                break;

        }
        // Every menu item, handled or not, is reported as consumed.
        return true;
    }
}
