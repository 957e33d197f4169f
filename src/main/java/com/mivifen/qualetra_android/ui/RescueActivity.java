package com.mivifen.qualetra_android.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.database.RescueMedProvider;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.RescueMed;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays details of a rescue medication.
 */
public class RescueActivity extends AppCompatActivity {
	/** ListView that's used to display a list of sections. */
	private ListView lv;
	/** Adapter that feeds information into the ListView.*/
	private EventSummarySectionAdapter mRescueMedSummaryAdapter;
	/** Id of this rescue med */
	private long mRescueMedId;

	/**
	 * Stays null if the first query finds no row for the id.
	 */
	private RescueMed mRescueMed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rescue);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        setupView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.event_menu, menu);
		return true;
	}

	@Override
    public void onResume() {
        super.onResume();
        // The old adapter is notified, then setupView queries again and installs a fresh adapter,
        // so edits from the form screen show on return.
        mRescueMedSummaryAdapter.notifyDataSetChanged();
        setupView();
    }

	/**
	 * Extracts the rescue med id from the intent extras, queries the database for the data associated
	 * with that id, uses the data from the cursor to build a RescueMed object for that id,
	 * and then sets the view with the data from the rescue med object.
	 */
	public void setupView() {
		// Extract the rescue med id from the Extras of the Intent.
		mRescueMedId = this.getIntent().getExtras().getInt("_id");
		
		// Retrieve the rescue med with this id
		Uri uri = ContentUris.withAppendedId(RescueMedProvider.CONTENT_URI, getRescueMedId());
		// The intent must carry an int "_id" extra. It is read as int but kept as long.
		Cursor cursor = getContentResolver().query(uri, RescueMedDataSource.COLUMNS_RESCUEMEDS, null, null, null);
		
		// Obtain the rescue med object using the cursor data.
		if(cursor.moveToFirst()) {
			// If no row matches, the previous mRescueMed is kept.
			mRescueMed = new RescueMed(cursor);
		}
		
		cursor.close();
		
		if(mRescueMed == null) {
			finish();
			return;
		}
		
		// Get reference to UI components.
		lv = findViewById(R.id.rescue_details);
		
		// Create list of sections to display.
		List<EventSummarySection> sectionList = new ArrayList<>();
		
		EventSummarySection details = new EventSummarySection("Rescue Med Summary");
		details.addDetail("Date Administered", (String) DateFormat.format(getString(R.string.date_format), mRescueMed.getDateTimeAdministered()));
		details.addDetail("Medication", mRescueMed.getMedication());
		details.addDetail("Dosage", String.valueOf(mRescueMed.getDose())+" "+mRescueMed.getUnits());
		details.addDetail("Notes", mRescueMed.getNotes());
		// The event link is a guid string. Empty means no event, and a guid with no matching event
		// also shows "None".
		if(!mRescueMed.getEventId().isEmpty()){
			Event associatedEvent = EventDataSource.getByGuid(this, mRescueMed.getEventId());
			if(associatedEvent != null) {
				details.addDetail("Associated Event", (String) DateFormat.format(getString(R.string.date_format), associatedEvent.getDateTimeEntered()));
			} else {
				details.addDetail("Associated Event", "None");
			}
		} else {
			details.addDetail("Associated Event", "None");
		}
		sectionList.add(details);
		
		mRescueMedSummaryAdapter = new EventSummarySectionAdapter(this, sectionList);
		lv.setAdapter(mRescueMedSummaryAdapter);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_edit_event:
                Intent intent = new Intent();
                // Passed back as an int, matching how setupView reads "_id".
                intent.putExtra("_id", (int)getRescueMedId());
                intent.setClass(this, RescueMedFormActivity.class);
                startActivity(intent);
                return true;
			case android.R.id.home:
				finish();
				return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	/**
	 * @return rescue med id
	 */
	public long getRescueMedId() {
		return mRescueMedId;
	}

}
