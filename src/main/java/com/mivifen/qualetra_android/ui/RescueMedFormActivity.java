/*
 * Runs a form for creating or editing one rescue medication record and, optionally, linking it to
 * an event. onCreate loads the record through the content provider when the intent carries a
 * nonzero "_id"; otherwise it builds a new one, then fills the views. Each picker (date, time,
 * medication, units, dosage, event) writes its choice straight into the shared rescueMed field.
 * The insert or update calls are made from Done in the options menu, which also writes the
 * previously linked event (kept in mPendingOldEvent) and appends the record to the newly linked
 * event. With isEventForm set, the event row is hidden and the record id goes back to the caller
 * as "rmId".
 */
package com.mivifen.qualetra_android.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.database.RescueMedProvider;
import com.mivifen.qualetra_android.database.QualeTraSQLiteHelper;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.RescueMed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RescueMedFormActivity extends AppCompatActivity {

    /**
     * Record being edited; every picker callback writes into it, and Done persists it.
     */
    RescueMed rescueMed;
    TextView timeTextView;
    TextView dateTextView;
    TextView eventLabel;
    TextView medicationTextView;
    TextView unitTextView;
    TextView eventAddTextView;
    TextView dosageTextView;
    EditText notesText;
    /**
     * Holds the date and time being edited. The date callback sets only year, month and day, and
     * the time callback sets only hour and minute, so each keeps the other's fields.
     */
    Calendar timeStampCalendar;
    /**
     * Built once in onCreate and reused by every time dialog, so a chosen time always flows back
     * through the same callback.
     */
    TimePickerDialog.OnTimeSetListener timeCallback;
    DatePickerDialog.OnDateSetListener dateCallback;
    RelativeLayout addLayout;
    /**
     * True only when the launching intent sets "isEventForm". It hides the event row, makes Done
     * return "rmId", and stops Up from showing the discard dialog.
     */
    Boolean isEventForm;
    /**
     * Id from the intent extras, or 0 for a new record. After an insert it is replaced by the new
     * row id, and it is the id matched against each event's record list.
     */
    int mRescueMedId;
    /**
     * Previously linked event with this record taken out of its list, written when Done is selected.
     */
    Event mPendingOldEvent;
    public int getRescueMedId() {return mRescueMedId;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_med_form);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // isNewObject checks only whether the "_id" key exists. So the Up button appears only when
        // the key is absent, even though a present "_id" of 0 is still loaded as a new record
        // below.
        if(isNewObject()){
            ActionBar actionBar = getSupportActionBar();

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        isEventForm = false;
        timeStampCalendar = Calendar.getInstance();

        dateTextView = findViewById(R.id.rescuemed_date);
        timeTextView = findViewById(R.id.rescuemed_time);
        medicationTextView = findViewById(R.id.medicationAddText);
        unitTextView = findViewById(R.id.unitsAddText);
        dosageTextView = findViewById(R.id.dosateAddText);
        notesText = findViewById(R.id.notesText);
        eventLabel = findViewById(R.id.eventLabel);
        eventAddTextView = findViewById(R.id.eventAddText);
        addLayout = findViewById(R.id.addLayout);

        // Converts the calendar's milliseconds to whole seconds for storage, e.g.
        // 1,700,000,000,500 ms becomes 1,700,000,000 s; the hour and minute already in the
        // calendar are kept.
        dateCallback = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                timeStampCalendar.set(year, month, day);
                CharSequence date = android.text.format.DateFormat.format(getString(R.string.date_format_edit), timeStampCalendar);
                dateTextView.setText(date);
                rescueMed.setDateTimeAdministered((int)(timeStampCalendar.getTimeInMillis()/1000));
            }
        };

        // Besides storing the time, this rebinds the time view's click handler so the next dialog
        // opens at the time just picked. Without that, it would open at the time first passed to
        // setTimeValue.
        timeCallback = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                timeStampCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                timeStampCalendar.set(Calendar.MINUTE, minute);
                timeTextView.setText(getDateFormattedString(hourOfDay, minute));
                rescueMed.setDateTimeAdministered((int) (timeStampCalendar.getTimeInMillis() / 1000));
                final int hourOfDay2 = hourOfDay;
                final int minute2 = minute;
                timeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new TimePickerDialog(RescueMedFormActivity.this, timeCallback, hourOfDay2, minute2, android.text.format.DateFormat.is24HourFormat(RescueMedFormActivity.this)).show();
                    }
                });
            }
        };

        // The pickers read rescueMed only when clicked, so they can be set up before the record
        // exists. setupEventPicker queries the event list here, once, so that list is a snapshot
        // taken when the form opens.
        setupMedicationPicker();
        setupUnitsPicker();
        setupDosagePicker();
        setupEventPicker();

        // A missing extras bundle or an "_id" of 0 both give a fresh RescueMed(this); only a
        // nonzero id is looked up.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mRescueMedId = extras.getInt("_id");
            isEventForm = extras.getBoolean("isEventForm", false);
            if(getRescueMedId() != 0){
                // The id is appended to the provider URI and only the first returned row is used.
                Uri rescueMedUri = ContentUris.withAppendedId(RescueMedProvider.CONTENT_URI, getRescueMedId());
                Cursor returnCursor = getContentResolver().query(rescueMedUri, RescueMedDataSource.COLUMNS_RESCUEMEDS, null, null, null);
                if (returnCursor.moveToFirst()) {
                    //create the new object
                    rescueMed = new RescueMed(returnCursor);
                }
                returnCursor.close();
            }else{
                //rescueMed is new
                rescueMed = new RescueMed(this);
            }
        }else{
            //rescueMed is new
            rescueMed = new RescueMed(this);
        }

        // setTimeValue runs first against a calendar still holding the current moment, then
        // setDateValue replaces the whole calendar. Both also write the loaded time back into
        // rescueMed as seconds.
        setTimeValue(rescueMed.getDateTimeAdministered());
        setDateValue(rescueMed.getDateTimeAdministered());
        notesText.setText(rescueMed.getNotes());
        // Concatenation prints the double as Java formats it, so a dose of 2 shows as "2.0".
        String str = "" + rescueMed.getDose();
        dosageTextView.setText(str);
        medicationTextView.setText(rescueMed.getMedication());
        unitTextView.setText(rescueMed.getUnits());
        // An empty event id means the record is unlinked. Otherwise the label shows the linked
        // event's entered date and time.
        if(!rescueMed.getEventId().isEmpty()){
            Event event = EventDataSource.getByGuid(this, rescueMed.getEventId());
            String date = (String) android.text.format.DateFormat.format(getString(R.string.date_format), event.getDateTimeEntered());
            eventLabel.setText(date);
        }else{
            String none = "None";
            eventLabel.setText(none);
        }
        // In event-form mode the caller's "DateTime" extra overrides the label, and the picker row
        // is hidden so the link cannot be changed here.
        if(isEventForm){
            eventLabel.setText(extras.getString("DateTime"));
            addLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes hour and minute from timeStamp in the default time zone and copies only those into the
     * shared calendar. The click handler it installs keeps reopening at this timeStamp until
     * timeCallback replaces it.
     */
    public void setTimeValue(Date timeStamp) {
        java.util.Calendar timeCalendar = java.util.GregorianCalendar.getInstance();
        timeCalendar.setTime(timeStamp);
        final int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
        final int minute = timeCalendar.get(Calendar.MINUTE);
        timeStampCalendar.set(Calendar.HOUR_OF_DAY, hour);
        timeStampCalendar.set(Calendar.MINUTE, minute);
        timeTextView.setText(getDateFormattedString(hour, minute));
        rescueMed.setDateTimeAdministered((int)(timeStamp.getTime()/1000));
        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar timeCalendar = java.util.GregorianCalendar.getInstance();
                timeCalendar.setTime(timeStamp);
                final int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                final int minute = timeCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(RescueMedFormActivity.this, timeCallback, hour, minute, android.text.format.DateFormat.is24HourFormat(RescueMedFormActivity.this)).show();
            }
        });
    }

    /**
     * Replaces every field of the shared calendar. Its click handler reads year, month and day
     * from the calendar at click time, so the dialog always opens at the latest picked date.
     */
    public void setDateValue(Date date){
        timeStampCalendar.setTime(date);
        CharSequence dateString = android.text.format.DateFormat.format(getString(R.string.date_format_edit), date);
        dateTextView.setText(dateString);
        rescueMed.setDateTimeAdministered((int)(date.getTime()/1000));
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(RescueMedFormActivity.this, dateCallback, timeStampCalendar.get(Calendar.YEAR), timeStampCalendar.get(Calendar.MONTH), timeStampCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }


    /**
     * The Done item in this menu (contact_menu_done) is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.event_form_menu, menu);
        return true;
    }

    /**
     * Builds a 24-hour "H:mm" string, parses it with HH:mm, and reformats it as 12-hour "h:mm a".
     * For example, (14, 5) gives "14:05" and then "2:05 PM", with the AM/PM marker taken from the
     * default locale. A parse failure returns the empty string.
     */
    public String getDateFormattedString(int hours, int minutes){
        String dateString = "";
        try {
            // Pads minutes to two digits so 9:7 becomes "9:07".
            String time_in_hour_min = hours + ":"+(minutes < 10 ? "0" + minutes : minutes)+"";
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
            Date _24HourDt = _24HourSDF.parse(time_in_hour_min);
            dateString = new SimpleDateFormat("h:mm a").format(_24HourDt).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Choices come from the medications resource array. getPosition returns -1 when the current
     * medication is not in that array, and a checked index of -1 leaves no item selected.
     */
    public void setupMedicationPicker(){
        final String[] medications = getResources().getStringArray(R.array.medications);
        medicationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RescueMedFormActivity.this);
                builder.setTitle("Select Medication");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(RescueMedFormActivity.this, android.R.layout.select_dialog_singlechoice);
                arrayAdapter.addAll(medications);
                int preSelectedIndex = arrayAdapter.getPosition(rescueMed.getMedication());

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setSingleChoiceItems(arrayAdapter, preSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap updates both the view and the record at once and closes the
                        // dialog; there is no separate confirm step.
                        String selectedString = arrayAdapter.getItem(which);
                        medicationTextView.setText(selectedString);
                        rescueMed.setMedication(selectedString);
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Same pattern as the medication picker, using the rescueMedUnits array; an unknown current
     * unit again gives index -1 and no checked item.
     */
    public void setupUnitsPicker(){
        final String[] units = getResources().getStringArray(R.array.rescueMedUnits);
        unitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RescueMedFormActivity.this);
                builder.setTitle("Select Units");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(RescueMedFormActivity.this, android.R.layout.select_dialog_singlechoice);
                arrayAdapter.addAll(units);
                int preSelectedIndex = arrayAdapter.getPosition(rescueMed.getUnits());
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setSingleChoiceItems(arrayAdapter, preSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selectedString = arrayAdapter.getItem(which);
                        unitTextView.setText(selectedString);
                        rescueMed.setUnits(selectedString);
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Reads every row of the Events table, newest timeStamp first, and builds labels with "None"
     * at index 0. Dialog index i therefore maps to events.get(i - 1).
     */
    public void setupEventPicker(){

        final ArrayList<Event> events = new ArrayList<Event>();
        Cursor cursor = QualeTraSQLiteHelper.getInstance(getApplicationContext()).getReadableDatabase().query("Events", EventDataSource.COLUMNS_EVENT, null, null, null, null, "timeStamp DESC");
        // Moves to the first row before checking the count, so the first event is read before the
        // loop fetches the rest; an empty table leaves only "None".
        cursor.moveToFirst();
        if(cursor.getCount() != 0){
            events.add(new Event(cursor));
            while(cursor.moveToNext()){
                events.add(new Event(cursor));
            }
        }
        cursor.close();
        final ArrayList<String> eventStringArray = new ArrayList<String>();
        eventStringArray.add("None");
        for (Event event: events) {
            CharSequence date = android.text.format.DateFormat.format(getString(R.string.date_format), event.getTimeStamp());
            eventStringArray.add((String)date);
        }

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RescueMedFormActivity.this);
                builder.setTitle("Select Event");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(RescueMedFormActivity.this, android.R.layout.select_dialog_singlechoice);
                arrayAdapter.addAll(eventStringArray);

                // Defaults to "None". The index stays 0 if the linked event is not in the snapshot
                // taken when the form opened.
                int preSelectedIndex = 0;

                if(!rescueMed.getEventId().isEmpty()){
                    Event event = EventDataSource.getByGuid(RescueMedFormActivity.this, rescueMed.getEventId());
                    for(int i = 0; i < events.size(); i++){
                        if(events.get(i).getGuid().equals(event.getGuid())){
                            // index + 1 because none is first in the array
                            preSelectedIndex = i + 1;
                            break;
                        }
                    }
                }
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setSingleChoiceItems(arrayAdapter, preSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selectedString = arrayAdapter.getItem(which);
                        eventLabel.setText(selectedString);

                        // remove the rescue med from the old event
                        if(!rescueMed.getEventId().isEmpty()) {
                            Event event = EventDataSource.getByGuid(RescueMedFormActivity.this, rescueMed.getEventId());
                            ArrayList<RescueMed> rescueMeds = event.getRescueMeds(RescueMedFormActivity.this);
                            for (int i = 0; i < rescueMeds.size(); i++) {
                                if(rescueMeds.get(i).getId() == getRescueMedId()) {
                                    rescueMeds.remove(i);
                                }
                            }
                            event.setRescueMeds(rescueMeds);
                            if (mPendingOldEvent == null) {
                                mPendingOldEvent = event;
                            }
                        }

                        // "None" is matched by its label text and clears the link. Otherwise the
                        // index is shifted past "None", e.g. which = 3 picks events.get(2), the
                        // third-newest event.
                        if(selectedString.equals("None")) {
                            rescueMed.setEventId("");
                        }else{
                            rescueMed.setEventId(events.get(which - 1).getGuid());
                        }
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * The input accepts signed decimals and starts with the current dose. On Save, text that
     * Double.parseDouble rejects, such as an empty field, leaves the dose and view unchanged. The
     * dialog still closes, because positive buttons dismiss it.
     */
    public void setupDosagePicker(){
        dosageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RescueMedFormActivity.this);

// Set up the dialog title and content
                builder.setTitle("Dosage");
                builder.setMessage("Enter Dosage");
                final EditText input = new EditText(RescueMedFormActivity.this);
                String text = "" + rescueMed.getDose();
                input.setText(text);
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                input.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                builder.setView(input);

// Set up the dialog buttons
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String returnString = input.getText().toString();
                        double dose;
                        try {
                            dose = Double.parseDouble(returnString);
                        } catch (NumberFormatException e) {
                            // ignore empty or malformed input
                            return;
                        }
                        dosageTextView.setText("" + dose);
                        rescueMed.setDose(dose);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Returns true when there are no extras or no "_id" key; the key's value is not examined.
     */
    private boolean isNewObject(){
        Boolean newObject;

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            newObject = true;
        }else {
            if (extras.containsKey("_id")) {
                newObject = false;
            } else {
                newObject = true;
            }
        }
        return newObject;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.contact_menu_done:
                Boolean result = true;
                Bundle extras = getIntent().getExtras();

                // Notes are read from the text box only here, while every other field was copied
                // into rescueMed as it was picked.
                rescueMed.setNotes(notesText.getText().toString());

                Intent resultData;
                resultData = new Intent();

                // create returns a URI whose last path segment is the new row id, e.g. ".../42"
                // gives 42. rescueMed is then reloaded by that id, so the event step below appends
                // the stored record.
                if (isNewObject()) {
                    Uri insertUri = RescueMedDataSource.create(this, rescueMed);
                    resultData.putExtra("_id", Integer.valueOf(insertUri.getLastPathSegment()));

                    if (result) {
                        resultData.setClass(this, RescueActivity.class);
                        mRescueMedId = Integer.valueOf(insertUri.getLastPathSegment());
                        Uri rescueMedUri = ContentUris.withAppendedId(RescueMedProvider.CONTENT_URI, getRescueMedId());
                        Cursor returnCursor = getContentResolver().query(rescueMedUri, RescueMedDataSource.COLUMNS_RESCUEMEDS, null, null, null);
                        returnCursor.close();
                        rescueMed = RescueMedDataSource.get(this, mRescueMedId);
                        // The id goes back to the caller only in event-form mode.
                        if (isEventForm) {
                            resultData.putExtra("rmId", mRescueMedId);
                            setResult(Activity.RESULT_OK, resultData);
                        }
                        // finish does not stop this method, so the event updates below still run
                        // for a new record.
                        finish();

                    } else {
                        Toast.makeText(this, R.string.message_object_not_updated, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For an existing record the id is re-read from the extras, and the dose is
                    // rounded to two decimals before update returns the number of rows changed.
                    int rescueMedId = extras.getInt("_id");
                    rescueMed.setId(rescueMedId);

                    rescueMed.setDose(RoundTo2Decimals(rescueMed.getDose()));

                    int success = RescueMedDataSource.update(this, rescueMed);

                    if (success != 0 ) {
                        result = true;
                    } else {
                        result = false;
                    }

                    if (isEventForm) {
                        resultData.putExtra("rmId", rescueMedId);
                        setResult(Activity.RESULT_OK, resultData);
                    }
                }

                // The old event is written before the linked event is fetched below. So when both
                // are the same event, the fetch starts from the list that was just written.
                if (mPendingOldEvent != null) {
                    EventDataSource.update(this, mPendingOldEvent);
                }

                // Any entry with this record's id is dropped and the current rescueMed is
                // appended, so the event holds the newest values. For a new record, mRescueMedId
                // already holds the inserted id at this point.
                if(!rescueMed.getEventId().isEmpty()) {
                    Event event = EventDataSource.getByGuid(this, rescueMed.getEventId());
                    ArrayList<RescueMed> rescueMeds = event.getRescueMeds(this);
                    for (int i = 0; i < rescueMeds.size(); i++) {
                        if(rescueMeds.get(i).getId() == getRescueMedId()){
                            rescueMeds.remove(i);
                        }
                    }
                    rescueMeds.add(rescueMed);

                    event.setRescueMeds(rescueMeds);
                    EventDataSource.update(this, event);
                }

                finish();
                return true;
            // The condition reduces to not being an event form. In event-form mode Up returns true
            // and the activity stays open; otherwise Yes finishes without saving and No keeps the
            // form.
            case android.R.id.home:
                if (!isEventForm || !isEventForm && isNewObject()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_alert_discard_rescue_medication)
                            .setMessage(R.string.message_alert_discard_rescue_medication)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            }).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Formats with pattern "###.##" and US symbols, so the decimal separator is "." and
     * Double.valueOf can parse it back. The default HALF_EVEN rounding turns 1.236 into "1.24" and
     * 0.125 into "0.12", and 2.0 formats as "2".
     */
    double RoundTo2Decimals(double value){
        DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df2.format(value));
    }

    }
