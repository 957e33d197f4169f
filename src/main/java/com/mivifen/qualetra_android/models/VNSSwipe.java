/*
 * Models one VNS swipe with second-resolution timestamps, built from defaults, from a server JSON
 * object or from a database cursor, and turned back into JSON. Times are held as int seconds since
 * the epoch, with 0 meaning unset, and the getters expose them as Date objects. The JSON
 * constructor also links the swipe to its event: it replaces any swipe with the same GUID in that
 * event's list or appends it, then saves the event, so building a swipe from JSON writes to the
 * event store.
 */
package com.mivifen.qualetra_android.models;

import android.content.Context;
import android.database.Cursor;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VNSSwipe extends BaseModel implements Serializable {

    /**
     * Seconds since the epoch; 0 makes getDateTimeAdministered return null.
     */
    private int dateTimeAdministered;
    private int lastUpdated;

    private String guid;
    private String notes;
    private String eventId;

    private Boolean isRemote;

    public VNSSwipe() {
        super();

        notes = "";
        eventId = "";
        isRemote = false;

        initializeDates();
    }

    /**
     * Parses the server's date strings with the app's json_date_format pattern. A JSONException or
     * ParseException stops at the failing step and is not rethrown, so every field after that step
     * stays null or 0.
     */
    public VNSSwipe( JSONObject swipeJS, Context context ) {
        super( swipeJS );

        SimpleDateFormat dateFormat = new SimpleDateFormat( context.getString( R.string.json_date_format ) );
        Date dateTimeAdministered, lastUpdated;

        try {
            dateTimeAdministered = dateFormat.parse( swipeJS.getString( "Date_Time_Administered" ) );

            // Prefers the source-app update time, and falls back to the last sync time when that
            // value is empty.
            if ( swipeJS.getString( "LastUpdated_SourceApp_GMT" ).isEmpty() ) {
                lastUpdated = dateFormat.parse( swipeJS.getString( "Last_Synced_GMT" ) );
            } else {
                lastUpdated = dateFormat.parse( swipeJS.getString( "LastUpdated_SourceApp_GMT" ) );
            }

            this.setGuid( swipeJS.getString( "GUID" ) );
            this.setNotes( swipeJS.getString( "Notes" ) );

            // getTime is in milliseconds, so dividing by 1000 gives seconds, e.g.
            // 1,500,000,000,000 ms is stored as 1,500,000,000.
            this.setDateTimeAdministered( (int) (dateTimeAdministered.getTime() / 1000L) );
            this.setLastUpdated( (int) (lastUpdated.getTime() / 1000L) );

            this.setEventId( swipeJS.getString( "Associated_Event_GUID" ) );

            // The swipe is linked into an event only when an event GUID was sent.
            if ( ! this.getEventId().isEmpty() ) {
                Event event = EventDataSource.getByGuid( context, this.getEventId() );

                if ( event != null ) {
                    ArrayList<VNSSwipe> associatedSwipes = event.getVnsSwipes( context );
                    Boolean swipeFound = false;

                    for ( VNSSwipe swipe : associatedSwipes ) {
                        if ( swipe != null ) {
                            // A swipe with the same GUID is swapped for this one rather than
                            // duplicated, and the break ends the loop right after the list
                            // changes, so iteration does not go on over the modified list.
                            if ( swipe.getGuid().equals( this.getGuid() ) ) {
                                associatedSwipes.remove( swipe );
                                associatedSwipes.add( this );
                                swipeFound = true;
                                break;
                            }
                        }
                    }

                    if ( ! swipeFound ) {
                        associatedSwipes.add( this );
                    }

                    event.setVnsSwipes( associatedSwipes );
                    EventDataSource.update( context, event );
                } else {
                    this.setEventId( "" );
                }
            }
        } catch ( JSONException e ) {

        } catch ( ParseException e ) {
            e.printStackTrace();
        }

    }

    public VNSSwipe( Cursor swipeCursor ) {
        super( swipeCursor );

        this.setDateTimeAdministered( swipeCursor.getInt( swipeCursor.getColumnIndexOrThrow( "dateTimeAdministered" ) ) );
        this.setId( swipeCursor.getInt( swipeCursor.getColumnIndexOrThrow( "_id" ) ) );
        this.setEventId( swipeCursor.getString( swipeCursor.getColumnIndexOrThrow( "eventId" ) ) );
        this.setLastUpdated( swipeCursor.getInt( swipeCursor.getColumnIndexOrThrow( "lastUpdated" ) ) );
        this.setNotes( swipeCursor.getString( swipeCursor.getColumnIndexOrThrow( "notes" ) ) );
        this.setCreatedAt( swipeCursor.getInt( swipeCursor.getColumnIndexOrThrow( "createdAt" ) ) );
        this.setGuid( swipeCursor.getString( swipeCursor.getColumnIndexOrThrow( "guid" ) ) );
        // isRemote is stored as an integer, and any positive value reads as true.
        this.setRemote( swipeCursor.getInt( swipeCursor.getColumnIndexOrThrow( "isRemote" ) ) > 0 );

    }

    @Override
    public void initializeDates() {
        super.initializeDates();

        // Runs after super.initializeDates and copies its creation time into both timestamps,
        // truncated to whole seconds.
        this.setLastUpdated( (int) ( this.getCreatedAt().getTime() / 1000L ) );
        this.setDateTimeAdministered( (int) ( this.getCreatedAt().getTime() / 1000L ) );
    }

    public Date getDateTimeAdministered() {
        if ( this.dateTimeAdministered == 0 ) {
            return null;
        }

        // The stored seconds are multiplied in long arithmetic, e.g. 1,500,000,000 becomes
        // 1,500,000,000,000 ms.
        return new Date( Long.valueOf( this.dateTimeAdministered ) * 1000L );
    }

    public void setDateTimeAdministered( int dateTimeAdministered ) {
        this.dateTimeAdministered = dateTimeAdministered;
    }

    public Date getLastUpdated() {
        if ( this.lastUpdated == 0 ) {
            return null;
        }

        return new Date( Long.valueOf( this.lastUpdated ) * 1000L );
    }

    public void setLastUpdated( int lastUpdated ) {
        this.lastUpdated = lastUpdated;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid( String guid ) {
        this.guid = guid;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes( String notes ) {
        this.notes = notes;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId( String eventId ) {
        this.eventId = eventId;
    }

    public Boolean getRemote() {
        return isRemote;
    }

    public void setRemote( Boolean remote ) {
        isRemote = remote;
    }

    @Override
    public JSONObject toJson( Context context ) {
        JSONObject json = super.toJson( context );

        SimpleDateFormat dateFormat = new SimpleDateFormat( context.getString( R.string.json_date_format ) );

        try {
            json.put( "Date_Time_Administered", dateFormat.format( this.getDateTimeAdministered() ).toString() );
            json.put( "Magnet_Used_By", "" );
            json.put( "Notes", this.getNotes() );
            json.put( "Associated_Event_GUID", this.getEventId() );
            json.put( "GUID", this.getGuid() );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        return json;
    }
}
