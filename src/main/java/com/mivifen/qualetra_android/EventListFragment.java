/*
 * Shows the events returned by the event content provider in a list, newest first, by loading a
 * cursor through a CursorLoader and binding each row with the nested adapter. The loader with id 1
 * is started when the view is created, restarted on each resume and destroyed with the view, and
 * every cursor it delivers is swapped into the shared adapter field. Tapping a row opens that
 * event, a long press asks for confirmation and then deletes it, and the action bar items open the
 * new-event form or the deletion screen.
 */
package com.mivifen.qualetra_android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cursoradapter.widget.ResourceCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.EventProvider;
import com.mivifen.qualetra_android.database.EventTypeDataSource;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.models.EventType;
import com.mivifen.qualetra_android.ui.EventActivity;
import com.mivifen.qualetra_android.ui.EventDeletionActivity;
import com.mivifen.qualetra_android.ui.EventFormActivity;
import com.google.common.base.Strings;

public class EventListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Created in onViewCreated with no cursor, so the list stays empty until the loader's first
     * result is swapped in.
     */
    private EventResourceCursorAdapter cursorAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Loader id 1 is the key also used by restartLoader in onResume and destroyLoader in
        // onDestroyView, so the three calls must keep the same id.
        LoaderManager.getInstance(this).initLoader(1, null, this);

        // With autoRequery false the adapter never requeries on its own; new data reaches it only
        // through swapCursor in the loader callbacks.
        cursorAdapter = new EventResourceCursorAdapter(getActivity().getApplicationContext(), null, false);
        setListAdapter(cursorAdapter);
        setHasOptionsMenu(true);

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete Event")
                        .setMessage("Are you sure you want to delete this Event?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The row is read at the captured position only when Yes is
                                // pressed, so the Event is built from whichever cursor row sits at
                                // that position at that moment.
                                Cursor item = ((Cursor) getListView().getItemAtPosition(position));
                                Event event = new Event(item);
                                // Only the event id is needed for the delete; the list is not
                                // changed here and shows new rows only when a later cursor reaches
                                // onLoadFinished.
                                EventDataSource.delete(getContext(), event.getId());
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Do nothing.
                            }
                        })

                        .setIcon(android.R.drawable.ic_dialog_alert).show();

                // Returning true consumes the long press, so onListItemClick does not also run for
                // the same touch.
                return true;
            }
        });

        // Keeps the progress indicator showing in place of the list until onLoadFinished shows the
        // list.
        setListShown(false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Intent intent = new Intent();
        // The id is the adapter's row id, which a CursorAdapter takes from the cursor's _id
        // column; it is narrowed to int here, so EventActivity has to read the extra as an int.
        intent.putExtra("_id", (int)id);
        intent.setClass(getActivity(), EventActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_add_event:
                Intent intent = new Intent();
                intent.putExtra("isNewEvent", true);
                intent.setClass(getContext(), EventFormActivity.class);
                startActivity(intent);
                return true;
            // This case has no return or break of its own: after starting the deletion screen it
            // continues into the default branch, which returns true.
            case R.id.action_delete_event:
                createDeleteDialog();
            // Every other item is also reported as handled, so it is not passed on to further
            // handlers.
            default:
                return true;
        }
    }

    public void createDeleteDialog() {
        Intent intent = new Intent();
        intent.setClass(getContext(), EventDeletionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume runs the query again, so events added or deleted in the form, detail or
        // deletion screens show up when the user comes back here.
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroying the loader triggers onLoaderReset, which detaches its cursor from the
        // adapter.
        LoaderManager.getInstance(this).destroyLoader(1);
    }

    /**
     * Inflates list_event_item for each row and fills it from an Event built from the current
     * cursor row; row views are recycled, so every field is set on each bind, including the empty
     * cases.
     */
    public static class EventResourceCursorAdapter extends ResourceCursorAdapter {

        public EventResourceCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
            super(context, R.layout.list_event_item, cursor, autoRequery);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Event event = new Event(cursor);

            String date = (String) DateFormat.format(context.getString(R.string.date_format), event.getTimeStamp());

            TextView createdAt = view.findViewById(R.id.list_event_created_at);
            createdAt.setText(date);

            TextView trigger = view.findViewById(R.id.list_event_trigger_notes);

            EventType eventType = EventTypeDataSource.get(context, event.getSeizureType());
            // When the type lookup returns null, the trigger text is cleared.
            if (eventType != null) {
                trigger.setText(eventType.getName());
            }
            else {
                // Clearing the text stops a recycled row from keeping the previous event's type
                // name.
                trigger.setText("");
            }

            ImageView videoThumbnail = view.findViewById(R.id.list_event_video_thumbnail);

            if(!Strings.isNullOrEmpty(event.getVideoPath())) {
                videoThumbnail.setImageBitmap(event.getVideoThumbnail());
            }
            else{
                // A blank 96 by 96 bitmap replaces any thumbnail left in a recycled row view when
                // this event has no video path.
                videoThumbnail.setImageBitmap(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_4444));
            }

            TextView description = view.findViewById(R.id.list_event_description_notes);

            ImageView youTubeImageView = view.findViewById(R.id.list_event_youtube_image);
            ImageView rescueMedImageView = view.findViewById(R.id.list_event_rescue_med_image);
            ImageView vnsImageView = view.findViewById(R.id.list_event_vns_image);

            description.setText(convertSecondsToString(event.getLengthInSeconds()));
            // INVISIBLE rather than GONE keeps each icon's space in the row, so the layout is the
            // same whether or not an icon shows.
            youTubeImageView.setVisibility(event.isVideoRemote() ? View.VISIBLE : View.INVISIBLE);
            rescueMedImageView.setVisibility(event.hasRescueMedications() ? View.VISIBLE : View.INVISIBLE);
            vnsImageView.setVisibility(event.hasVnsSwipes() ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Splits a second count into whole hours, minutes and leftover seconds and drops leading
         * zero units: 3725 gives 1 hour, remainder 125, then 2 minutes and 5 seconds, so "1 hours,
         * 2 minutes, 5 seconds"; 90 gives "1 minutes, 30 seconds" and 0 gives "0 seconds".
         */
        public static String convertSecondsToString (int nSeconds) {
            int nHours = nSeconds / 3600;
            //get remainder
            nSeconds = nSeconds % 3600;

            int nMinutes = nSeconds / 60;
            nSeconds = nSeconds % 60;

            if (nHours > 0) {
                return nHours + " hours, " + nMinutes + " minutes, " + nSeconds + " seconds";
            }
            else if (nMinutes > 0) {
                return nMinutes + " minutes, " + nSeconds + " seconds";
            }
            else {
                return nSeconds + " seconds";
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        return new CursorLoader(getActivity(), EventProvider.CONTENT_URI, EventDataSource.COLUMNS_EVENT, null, null, "timeStamp DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // swapCursor hands the new cursor to the adapter without closing the previous one, which
        // stays owned by the loader.
        cursorAdapter.swapCursor(cursor);

        // The list should now be shown.
        if (isResumed()) {
            // The list is animated in only when the fragment is resumed; otherwise it appears at
            // once.
            setListShown(true);
        }
        else {
            setListShownNoAnimation(true);
        }

        // The empty text is set only when a load comes back with no rows, and ListFragment shows
        // it only while the list is empty.
        if (cursor.getCount() == 0) {
            setEmptyText(getString(R.string.tab1_list_empty));
        }

        cursorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the adapter's reference before the loader closes its cursor, so the list does not
        // read a closed cursor.
        cursorAdapter.swapCursor(null);
    }
}
