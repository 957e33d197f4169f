package com.mivifen.qualetra_android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.ResourceCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.mivifen.qualetra_android.EventListFragment;
import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.database.EventProvider;
import com.mivifen.qualetra_android.database.EventTypeDataSource;
import com.mivifen.qualetra_android.models.Event;

import java.util.ArrayList;

/**
 * Fragment to display a list of events to be deleted.
 */
public class EventDeletionActivityFragment extends ListFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, LifecycleObserver{

    /**
     * Cursor adapter to show event details in a list form.
     */
	private EventDeletionResourceCursorAdapter cursorAdapter;
    /**
     * Event ids (column 0 of each row) picked for deletion. Checkbox state is rebuilt from this
     * list in bindView, so it outlives recycled row views.
     */
    private ArrayList<Integer> mSelectedIds;

    /**
     * Setup waits for the activity's ON_CREATE, because it needs the list view and the support
     * action bar to exist.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        requireActivity().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreateEvent() {
        // The observer is removed at once, so the setup below runs only once per attach.
        requireActivity().getLifecycle().removeObserver(this);

        // Prepare the loader. Either re-connect with an existing one,
		// or start a new one.
		LoaderManager.getInstance(this).initLoader(1, null, this);

		// The list must exist before the adapter binds any row, since bindView reads it.
		mSelectedIds = new ArrayList<Integer>();

		// Create a new adapter to use to display the events (eventually).
		cursorAdapter =
				new EventDeletionResourceCursorAdapter(
						getActivity().getApplicationContext(),
						null,
						false);

		setListAdapter(cursorAdapter);
		// Multiple choice mode lets the list view track checked rows.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// Start out with a progress indicator.
		setListShown( false );

        ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_deletion, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
	public void onListItemClick(ListView list, View view, int position, long id)
	{
		// A null row view is ignored, so nothing is toggled or recorded.
		if(view != null) {
			Cursor cursor = (Cursor)list.getAdapter().getItem(position);
			CheckBox box = view.findViewById(R.id.deleteCheckbox);
			if(box.isChecked()) {
				box.setChecked(false);
				// Boxing the id calls remove(Object), which removes by value. A bare int would
				// call remove(int) and remove by index.
				mSelectedIds.remove(new Integer(cursor.getInt(0)));
			} else {
				box.setChecked(true);
				mSelectedIds.add(new Integer(cursor.getInt(0)));
			}
		}
	}

    /**
     * Reload the events list when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The loader is restarted on every resume so the list is queried again and reflects
        // changes made elsewhere.
        getActivity().getSupportLoaderManager().restartLoader(1, null, this);
    }

    /**
     * Destroys the loader when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loader id 1 must match the id used by initLoader and restartLoader.
        getActivity().getSupportLoaderManager().destroyLoader(1);
    }

    /**
     * Obtain the loader from the event provider using the event data source.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Newest events come first.
        return new CursorLoader(
                getActivity(),
                EventProvider.CONTENT_URI,
                EventDataSource.COLUMNS_EVENT,
                null,
                null,
                "timeStamp DESC");
    }

    /**
     * Once the loader has finished, show the events using the cursor adapter.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Swap the cursor.
        cursorAdapter.swapCursor(cursor);

        // The list shown should now be a list instead of progress indicators.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

        // Display appropriate text if no events exist.
        if(cursor.getCount() == 0) {
            // The empty text only shows when the list has no rows, so it is set just in that case.
            setEmptyText(getString(R.string.tab1_list_empty));
        }

        cursorAdapter.notifyDataSetChanged();
    }

    /**
     * Reset the cursor when the loader is reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        cursorAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id)
        {
            case R.id.action_delete_event:
                String message;
                // The plural wording is used only when more than one row is checked.
                if(mSelectedIds.size() > 1) {
                    message = "Are you sure you want to delete these events?";
                } else {
                    message = "Are you sure you want to delete this event?";
                }
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete Event")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Each selected id is deleted in turn, then the activity closes.
                                // An empty selection deletes nothing but still closes it.
                                for(Integer i:mSelectedIds) {
                                    EventDataSource.delete(getContext(), i.intValue());
                                }
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            // The dialog dismisses itself, so cancelling needs no action.
                            public void onClick(DialogInterface dialog, int which) {}
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                return true;
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     *  An adapter that binds events from a cursor of event data to list items
     *  with a checkbox for selecting them for deletion.
     */
    private class EventDeletionResourceCursorAdapter extends ResourceCursorAdapter {

        public EventDeletionResourceCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
            super(context, R.layout.list_event_item_delete, cursor, autoRequery);
        }

        /**
         * Binds an Event to a view, giving a visual representation
         * of the given event data in a list.
         *
         * @param view View
         * @param context Context
         * @param cursor Cursor
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Convert the cursor to an Event object so
            // that we can access all the data associated with it.
            final Event eventObject = new Event(cursor);

            // TODO: set time settings to be in a preference
            // TODO: also move hard-coded strings into strings resource
            // Set the time stamp text. This is the known
            // date and time that an epilepsy event has occurred.
            TextView dateTimeText = view.findViewById(R.id.list_event_created_at);
            dateTimeText.setText((String) DateFormat.format(getString(R.string.date_format), eventObject.getTimeStamp()));

            // Show the name of the event's seizure type.
            TextView triggerText = view.findViewById(R.id.list_event_trigger_notes);
            triggerText.setText(EventTypeDataSource.get(context, eventObject.getSeizureType()).getName());

            // Set the image to be displayed as the thumbnail.
            ImageView thumbView = view.findViewById(R.id.list_event_video_thumbnail);
            if(eventObject.getVideoPath() != null) {
                thumbView.setImageBitmap(eventObject.getVideoThumbnail());
            } else {
                // Rows without a video get a blank 96x96 bitmap, so a recycled row never shows
                // another event's thumbnail.
                thumbView.setImageBitmap(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_4444));
            }

            final CheckBox box = view.findViewById(R.id.deleteCheckbox);
            // Rows are recycled, so the checked state is always reset from mSelectedIds, never
            // kept from the previous event.
            box.setChecked(mSelectedIds.contains(new Integer(eventObject.getId())));
            // A non-focusable checkbox lets a tap on the rest of the row still reach
            // onListItemClick.
            box.setFocusable(false);
            box.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// The box has already toggled when onClick runs, so isChecked gives the new
					// state.
					if(box.isChecked()) {
						mSelectedIds.add(new Integer(eventObject.getId()));
					} else {
						mSelectedIds.remove(new Integer(eventObject.getId()));
					}
				}
			});

            TextView durationText = view.findViewById(R.id.list_event_description_notes);
            durationText.setText(EventListFragment.EventResourceCursorAdapter.convertSecondsToString(eventObject.getLengthInSeconds()));

        }
    }

}
