/*
 * Shows a read-only summary of one stored event as a list of titled sections. setupView loads the
 * event whose id arrives in the launching intent's "_id" extra through the event content provider.
 * It builds the sections from the event's fields and related records and binds them to the list
 * with a new EventSummarySectionAdapter. setupView runs from onCreate, again from each onResume,
 * and after a video deletion reported through onActivityResult, so the screen is rebuilt from
 * storage each time. The edit menu item hands the same id to EventFormActivity and closes this
 * screen.
 */
package com.mivifen.qualetra_android.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.EventMoodDataSource;
import com.mivifen.qualetra_android.database.EventProvider;
import com.mivifen.qualetra_android.database.EventTypeDataSource;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.EventMood;
import com.mivifen.qualetra_android.models.EventType;
import com.mivifen.qualetra_android.models.RescueMed;
import com.mivifen.qualetra_android.models.VNSSwipe;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {

    /**
     * Set by setupView; stays null until a row is found for mEventId.
     */
    private Event mEvent;
    /**
     * Read from an int extra but kept as long for ContentUris.
     */
    private long mEventId;

    /**
     * Replaced on every setupView call; onResume and onActivityResult notify it before the
     * rebuild.
     */
    private EventSummarySectionAdapter mEventSummaryAdapter;
    private ListView lv;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.event_view );

        this.getSupportActionBar().setHomeButtonEnabled( true );

        this.setupView();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.event_menu, menu );
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the adapter set by the setupView call in onCreate; setupView then replaces it, so
        // on first start the sections are built twice.
        mEventSummaryAdapter.notifyDataSetChanged();
        this.setupView();
    }

    public void setupView() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
        boolean vnsSwipesEnabled = prefs.getBoolean( "vnsSwipesEnabled", false );
        boolean rescueMedsEnabled = prefs.getBoolean( "rescueMedsEnabled", false );

        Bundle extras = getIntent().getExtras();
        // The "_id" extra must be stored as an int; getInt returns 0 when the key is absent.
        mEventId = extras.getInt( "_id" );

        Uri uri = ContentUris.withAppendedId( EventProvider.CONTENT_URI, getEventId() );
        Cursor eventCursor = getContentResolver().query( uri, EventDataSource.COLUMNS_EVENT, null, null, null );

        // Only the first row is used. With no row, mEvent keeps its previous value, which is null
        // on the first call.
        if ( eventCursor.moveToFirst() ) {
            mEvent = new Event( eventCursor );
        }

        eventCursor.close();

        // With no event there is nothing to show, so the activity closes before it touches the
        // list.
        if ( mEvent == null ) {
            finish();
            return;
        }

        // Find ListView to populate
        lv = findViewById( R.id.event_details );

        List<EventSummarySection> eventSections = new ArrayList<>();

        // First section
        EventSummarySection eventSummarySection = new EventSummarySection( "Event Summary" );
        eventSummarySection.addDetail( "Date", (String) DateFormat.format( this.getString( R.string.date_format ), mEvent.getTimeStamp() ) );

        // Splits the total seconds into parts, e.g. 3725 gives seconds 5 and minutes 62, then
        // hours 1 and minutes 2, printed as "1 hrs 2 mins 5 secs". Zero parts are left out, so 120
        // prints as "2 mins ".
        int eventLength = mEvent.getLengthInSeconds();
        if ( eventLength > 0 ) {
            int seconds = eventLength % 60;
            int minutes = eventLength / 60;
            int hours = minutes / 60;
            minutes = minutes % 60;

            StringBuilder sb = new StringBuilder();
            if( hours > 0 ) {
                sb.append( hours + " hrs ");
            }
            if ( minutes > 0 ) {
                sb.append( minutes + " mins " );
            }
            if ( seconds > 0 ) {
                sb.append( seconds + " secs" );
            }
            eventSummarySection.addDetail( "Seizure Length", " " + sb.toString() );
        } else {
            eventSummarySection.addDetail( "Seizure Length", "No Seizure Recorded" );
        }

        // 0 means no type was chosen, and an id with no matching EventType adds no row.
        if ( mEvent.getSeizureType() != 0 ) {
            EventType eventType = EventTypeDataSource.get( getApplicationContext(), mEvent.getSeizureType() );
            if ( eventType != null ) {
                if ( Strings.isNullOrEmpty( mEvent.getTypeDetail() ) ) {
                    eventSummarySection.addDetail( "Type", eventType.getName() );
                } else {
                    // The detail text goes on a new line under the type name, e.g. "3;Mild" yields
                    // "Events: 3 Severity: Mild".
                    eventSummarySection.addDetail( "Type", eventType.getName() + "\n" + convertTypeDetail( mEvent.getTypeDetail() ) );
                }

            }
        }

        // 0 means no mood was chosen, and an unknown mood id adds no row.
        if ( mEvent.getMood() != 0 ) {
            EventMood eventMood = EventMoodDataSource.get( getApplicationContext(), mEvent.getMood() );
            if ( eventMood != null ) {
                eventSummarySection.addDetail( "Mood", eventMood.getName() );
            }
        }

        eventSections.add( eventSummarySection );

        // Second Section
        EventSummarySection videoSection = new EventSummarySection( "Video" );
        if ( Strings.isNullOrEmpty( mEvent.getVideoPath() ) ) {
            videoSection.addDetail( null, "No video recorded." );
        } else {
            // Shows the stored video path as text.
            videoSection.addDetail( null, mEvent.getVideoPath() );
        }
        eventSections.add( videoSection );


        // Third section
        EventSummarySection triggersSection = new EventSummarySection( "Possible Triggers" );
        try {
            // Triggers are stored as a JSON array string whose elements are objects with Name and
            // Details keys. An element lacking either key is skipped by the inner catch. An
            // unparsable string or a non-object element ends at the outer catch, and the section
            // is still added with whatever rows it already has.
            if ( mEvent.getTriggers() != null ) {
                JSONArray mJSONArray = new JSONArray( mEvent.getTriggers() );
                ArrayList<JSONObject> triggersArray = new ArrayList<JSONObject>();
                for ( int i = 0; i < mJSONArray.length(); i++ ) {
                    triggersArray.add( mJSONArray.getJSONObject( i ) );
                }

                if ( triggersArray.size() == 0 ) {
                    triggersSection.addDetail( null, "No triggers added" );
                } else {
                    for ( int i = 0; i < triggersArray.size(); i++ ) {
                        try {
                            triggersSection.addDetail( (String) triggersArray.get( i ).get( "Name" ), (String) triggersArray.get( i ).get( "Details" ) );
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                triggersSection.addDetail( null, "No triggers added." );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        eventSections.add( triggersSection );

        // Fourth Section
        EventSummarySection triggerNotesSection = new EventSummarySection( "Trigger Notes" );
        if ( Strings.isNullOrEmpty( mEvent.getTriggerNotes() ) ) {
            triggerNotesSection.addDetail( null, "No notes added" );
        } else {
            triggerNotesSection.addDetail( null, mEvent.getTriggerNotes() );
        }
        eventSections.add( triggerNotesSection );

        // Fifth Section
        EventSummarySection descriptionSection = new EventSummarySection( "Event Descriptions" );
        try {
            if ( mEvent.getDescriptions() != null ) {
                // Same stored format and error handling as the triggers section.
                JSONArray mJSONArray2 = new JSONArray( mEvent.getDescriptions() );
                ArrayList<JSONObject> descriptionsArray = new ArrayList<JSONObject>();
                for ( int i = 0; i < mJSONArray2.length(); i++ ) {
                    descriptionsArray.add( mJSONArray2.getJSONObject( i ) );
                }
                if ( descriptionsArray.size() == 0 ) {
                    descriptionSection.addDetail( null, "No descriptions added" );
                } else {
                    for ( int i = 0; i < descriptionsArray.size(); i++ ) {
                        try {
                            descriptionSection.addDetail( (String) descriptionsArray.get( i ).get( "Name" ), (String) descriptionsArray.get( i ).get( "Details" ) );
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                descriptionSection.addDetail( null, "No descriptions added." );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        eventSections.add( descriptionSection );

        // Sixth Section
        EventSummarySection descriptionNotesSection = new EventSummarySection( "Description Notes" );
        if ( Strings.isNullOrEmpty( mEvent.getDescriptionNotes() ) ) {
            descriptionNotesSection.addDetail( null, "No notes added" );
        } else {
            descriptionNotesSection.addDetail( null, mEvent.getDescriptionNotes() );
        }
        eventSections.add( descriptionNotesSection );

        // Seventh Section
        EventSummarySection postEventDescriptionSection = new EventSummarySection( "Post Event Descriptions" );
        try {
            if ( mEvent.getPostDescriptions() != null ) {
                // Same stored format and error handling as the triggers section.
                JSONArray mJSONArray3 = new JSONArray( mEvent.getPostDescriptions() );
                ArrayList<JSONObject> postDescriptionsArray = new ArrayList<JSONObject>();
                for ( int i = 0; i < mJSONArray3.length(); i++ ) {
                    postDescriptionsArray.add( mJSONArray3.getJSONObject( i ) );
                }
                if ( postDescriptionsArray.size() == 0 ) {
                    postEventDescriptionSection.addDetail( null, "No descriptions added." );
                } else {
                    for ( int i = 0; i < postDescriptionsArray.size(); i++ ) {
                        try {
                            String value = (String) postDescriptionsArray.get( i ).get( "Details" );
                            postEventDescriptionSection.addDetail( (String) postDescriptionsArray.get( i ).get( "Name" ), value );

                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                postEventDescriptionSection.addDetail( null, "No descriptions added." );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        eventSections.add( postEventDescriptionSection );

        // Eigth Section
        EventSummarySection postEventNotesSection = new EventSummarySection( "Post Event Notes" );
        if ( Strings.isNullOrEmpty( mEvent.getPostEventNotes() ) ) {
            postEventNotesSection.addDetail( null, "No notes added" );
        } else {
            postEventNotesSection.addDetail( null, mEvent.getPostEventNotes() );
        }
        eventSections.add( postEventNotesSection );

        // Ninth Section
        ArrayList<RescueMed> associatedRescueMeds = mEvent.getRescueMeds( this );

        // Shown when the setting is on or when the event already has rescue meds, so recorded meds
        // still appear with the setting off.
        if ( rescueMedsEnabled || associatedRescueMeds.isEmpty() == false ) {
            EventSummarySection rescueMedSection = new EventSummarySection( "Rescue Medications" );
            if ( mEvent.getRescueMeds( this ).isEmpty() ) {
                rescueMedSection.addDetail( null, "No Rescue Medications added" );
            } else {
                for ( RescueMed m : associatedRescueMeds ) {
                    // Each row is labelled with the administration time and reads as medication,
                    // then a comma, then dose and units.
                    rescueMedSection.addDetail( (String) DateFormat.format( this.getString( R.string.date_format ), m.getDateTimeAdministered() ), m.getMedication() + ", " + String.valueOf( m.getDose() ) + " " + m.getUnits() );
                }
            }
            eventSections.add( rescueMedSection );
        }

        // Tenth Section
        ArrayList<VNSSwipe> mSwipes = mEvent.getVnsSwipes( this );
        // Same visibility rule as the rescue meds section, driven by the VNS swipes setting.
        if ( vnsSwipesEnabled || mSwipes.isEmpty() == false ) {
            EventSummarySection vnsSwipeSection = new EventSummarySection( "VNS Swipes" );
            if ( mSwipes.isEmpty() ) {
                vnsSwipeSection.addDetail( null, "No VNS Swipes added" );
            } else {
                for ( VNSSwipe swipe : mSwipes ) {
                    // Each swipe becomes one row that carries only its administration time.
                    vnsSwipeSection.addDetail( (String) DateFormat.format( this.getString( R.string.date_format ), swipe.getDateTimeAdministered() ), null );
                }

                // Empty answers display as "Not Selected". isEmpty is called directly, so these
                // getters must return non-null strings.
                String vnsUsedBy = mEvent.getVnsUsedBy().isEmpty() ? "Not Selected" : mEvent.getVnsUsedBy();
                String vnsStoppedSeizure = mEvent.getVnsStoppedSeizure().isEmpty() ? "Not Selected" : mEvent.getVnsStoppedSeizure();
                String vnsDecreasedIntensity = mEvent.getVnsDecreasedIntensity().isEmpty() ? "Not Selected" : mEvent.getVnsDecreasedIntensity();
                String vnsDecreasedAfterEffects = mEvent.getVnsDecreasedAfterEffects().isEmpty() ? "Not Selected" : mEvent.getVnsDecreasedAfterEffects();

                vnsSwipeSection.addDetail( this.getString( R.string.vns_used_by ), vnsUsedBy );
                vnsSwipeSection.addDetail( this.getString( R.string.vns_stopped_seizure ), vnsStoppedSeizure );

                // Intensity and after-effects are added only when the stopped-seizure answer is
                // exactly "No".
                if ( vnsStoppedSeizure.equals( "No" ) ) {
                    vnsSwipeSection.addDetail( this.getString( R.string.vns_seizure_intensity ), vnsDecreasedIntensity );
                    vnsSwipeSection.addDetail( this.getString( R.string.vns_seizure_after_effects ), vnsDecreasedAfterEffects );
                }

            }
            eventSections.add( vnsSwipeSection );
        }

        // A new adapter on each run replaces the whole list contents.
        EventSummarySectionAdapter eventSummaryAdapter = new EventSummarySectionAdapter( this, eventSections );
        mEventSummaryAdapter = eventSummaryAdapter;
        lv.setAdapter( mEventSummaryAdapter );


    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Request code 1 with RESULT_OK and a true "deleted" extra removes the event's video. The
        // event is saved and the view rebuilt only after deleteVideo succeeds; otherwise a toast
        // asks the user to retry.
        if ( requestCode == 1 )
            if ( resultCode == Activity.RESULT_OK ) {
                // data is read without a null check, so an OK result for request 1 must carry an
                // intent.
                boolean isDeleted = data.getBooleanExtra( "deleted", false );
                if ( isDeleted ) {
                    if ( !mEvent.deleteVideo() ) {
                        Toast.makeText( getApplicationContext(), "Error deleting Video please try again", Toast.LENGTH_LONG ).show();
                    } else {
                        EventDataSource.update( this, getEvent() );
                        mEventSummaryAdapter.notifyDataSetChanged();
                        setupView();
                    }
                }
            }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
        case android.R.id.home:
            // app icon in action bar clicked
            this.finish();

            return true;
        // Opens the form for this event and finishes this activity, so this summary is not left on
        // the back stack.
        case R.id.action_edit_event:
            Intent intent = new Intent();
            // Cast to int because setupView reads "_id" with getInt.
            intent.putExtra( "_id", (int) getEventId() );
            intent.setClass( this, EventFormActivity.class );
            this.startActivity( intent );
            finish();

            return true;
        default:
            return super.onOptionsItemSelected( item );
        }
    }

    public long getEventId() {
        return mEventId;
    }

    public Event getEvent() {
        return mEvent;
    }

    /**
     * Expects "count" or "count;severity", e.g. "3;Mild" gives "Events: 3 Severity: Mild". A count
     * equal to Integer.MAX_VALUE is shown as "Not Set". With three or more parts only the count is
     * shown. A count that is not an integer makes parseInt throw NumberFormatException.
     */
    public String convertTypeDetail( String typeDetail ) {
        String[] details = typeDetail.split( ";" );

        String events;

        int eventInt = Integer.parseInt( details[0] );

        if ( eventInt == Integer.MAX_VALUE ) {
            events = "Not Set";
        } else {
            events = details[0];
        }

        if ( details.length == 2 ) {
            return "Events: " + events + " Severity: " + details[1];
        } else {
            return "Events: " + events;
        }
    }

}
