/*
 * Shows one VNS swipe's details as a single summary section in a list. setupView reads the int
 * "_id" extra and queries VNSProvider for that row. It then builds a section with the date
 * administered, the notes and the associated event's time stamp (or "None"), and gives it to a new
 * EventSummarySectionAdapter. Both onCreate and onResume call setupView, so the list is rebuilt
 * from the database on each resume. The edit item starts VNSFormActivity with the same id.
 */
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
import com.mivifen.qualetra_android.database.VNSDataSource;
import com.mivifen.qualetra_android.database.VNSProvider;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.VNSSwipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for showing the details of a VNS Swipe
 */

public class VNSDetailActivity extends AppCompatActivity {

  /**
   * adapter for the VNS summary sections
   */
  private EventSummarySectionAdapter mVNSSummaryAdapter;

  /**
   * The list that the summary is shown in
   */
  private ListView lv;

  /**
   * Row id from the launching intent, read as an int and widened here; it is narrowed back to int
   * when passed to the form.
   */
  private long mVNSId;

  /**
   * Last swipe loaded by setupView; it keeps its earlier value if a later query finds no row.
   */
  private VNSSwipe mVNSSwipe;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vns);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    setupView();
  }

  /**
   * Inflate the menu
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.event_menu, menu);
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs before setupView replaces the adapter, so it notifies the adapter built by the previous
    // setupView call.
    mVNSSummaryAdapter.notifyDataSetChanged();
    setupView();
  }

  /**
   * Set up the ListView
   */
  public void setupView() {
    // Read with getInt, matching the int cast used when this id is sent on to the form.
    mVNSId = getIntent().getExtras().getInt("_id");
    // Select specific VNS via database ID
    Uri uri = ContentUris.withAppendedId(VNSProvider.CONTENT_URI, getVnsId());
    Cursor cursor = getContentResolver().query(uri, VNSDataSource.COLUMNS_VNS, null, null, null);
    // moveToFirst is false when no row matches the id; the cursor is closed in either case.
    if (cursor.moveToFirst()) {
      mVNSSwipe = new VNSSwipe(cursor);
    }
    cursor.close();
    lv = findViewById(R.id.vns_details);

    List<EventSummarySection> sections = new ArrayList<EventSummarySection>();

    EventSummarySection vnsSection = new EventSummarySection("VNS Swipe Summary");
    vnsSection.addDetail(
        "Date Administered",
        (String) DateFormat.format(
            getString(R.string.date_format),
            mVNSSwipe.getDateTimeAdministered()));
    vnsSection.addDetail("Notes", mVNSSwipe.getNotes());
    // An empty event id means no linked event; otherwise the event is looked up by its GUID and
    // its time stamp is shown.
    if (!mVNSSwipe.getEventId().isEmpty()) {
      Event asociatedEvent =  EventDataSource.getByGuid(this, mVNSSwipe.getEventId());
      vnsSection.addDetail(
              "Associated Event",
              (String) DateFormat.format(
                      getString(R.string.date_format),
                      asociatedEvent.getTimeStamp()));
    } else {
      vnsSection.addDetail("Associated Event", "None");
    }
    sections.add(vnsSection);

    mVNSSummaryAdapter = new EventSummarySectionAdapter(this, sections);
    lv.setAdapter(mVNSSummaryAdapter);
  }

  /**
   * Handle in the actionbar going back to previous activity
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      // back button
      case android.R.id.home:
        finish();
        return true;
      // edit button
      case R.id.action_edit_event:
        Intent intent = new Intent();
        // Cast back to int, the type setupView reads the "_id" extra as.
        intent.putExtra("_id", (int) getVnsId());
        intent.setClass(this, VNSFormActivity.class);
        startActivity(intent);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public long getVnsId() {
    return mVNSId;
  }
}
