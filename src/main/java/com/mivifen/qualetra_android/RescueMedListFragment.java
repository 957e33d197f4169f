/*
 * Lists the rescue-med doses from RescueMedProvider through a CursorLoader, one row per dose
 * showing its date, medication, dose and units. The loader starts in onViewCreated and restarts on
 * every onResume, so doses added or deleted on other screens appear on return. onLoadFinished
 * swaps the new cursor into the adapter and onLoaderReset clears it. A tap opens RescueActivity
 * with the row id, a long-press asks before deleting that dose through RescueMedDataSource, and
 * the options menu opens the add form or the bulk deletion screen.
 */
package com.mivifen.qualetra_android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cursoradapter.widget.ResourceCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.database.RescueMedProvider;
import com.mivifen.qualetra_android.models.RescueMed;
import com.mivifen.qualetra_android.ui.RescueActivity;
import com.mivifen.qualetra_android.ui.RescueMedDeletionActivity;
import com.mivifen.qualetra_android.ui.RescueMedFormActivity;

/**
 * The rescue-med doses, newest first (in the shape of VNSListFragment): tap shows a dose,
 * long-press deletes it, the menu adds one or opens the bulk deletion.
 */
public class RescueMedListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id within this fragment's LoaderManager; initLoader and restartLoader must pass the
     * same value to reach the same loader.
     */
    private static final int LOADER_ID = 2;
    private ResourceCursorAdapter cursorAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
        // Built with no cursor and with auto-requery off, so rows appear only once onLoadFinished
        // swaps a cursor in.
        cursorAdapter = new ResourceCursorAdapter(getActivity().getApplicationContext(), R.layout.list_rescuemeds_item, null, false) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                // Each row reads a RescueMed from the cursor's current position; the text is the
                // formatted administration date, two spaces, then medication, dose and units
                // separated by single spaces.
                RescueMed rescueMed = new RescueMed(cursor);
                ((TextView) view.findViewById(R.id.dateText)).setText(DateFormat.format(getString(R.string.date_format), rescueMed.getDateTimeAdministered())
                        + "  " + rescueMed.getMedication() + " " + rescueMed.getDose() + " " + rescueMed.getUnits());
            }
        };
        setListAdapter(cursorAdapter);
        // Shows the progress indicator until the first load finishes.
        setListShown(false);
        // Needed for this fragment to receive onOptionsItemSelected for the add and delete items.
        setHasOptionsMenu(true);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete Rescue Medication")
                        .setMessage("Are you sure you want to delete this rescue medication?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is read at the long-pressed position only when Yes is
                                // pressed, then deleted by its id.
                                RescueMed rescueMed = new RescueMed((Cursor) getListView().getItemAtPosition(position));
                                RescueMedDataSource.delete(getContext(), rescueMed.getId());
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                // Returning true consumes the long-press so it is not also handled as a tap.
                return true;
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The list's row id is narrowed to int and passed as the _id extra.
        startActivity(new Intent(getActivity(), RescueActivity.class).putExtra("_id", (int) id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_event) {
            startActivity(new Intent(getActivity(), RescueMedFormActivity.class));
        } else if (item.getItemId() == R.id.action_delete_event) {
            startActivity(new Intent(getActivity(), RescueMedDeletionActivity.class));
        }
        // Returns true for every item, including one matched by neither branch.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting discards the previous load and queries again, so each return to the screen
        // shows the current rows.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection, so every row is returned; the dateTimeAdministered DESC order puts the
        // newest dose first.
        return new CursorLoader(getActivity(), RescueMedProvider.CONTENT_URI, RescueMedDataSource.COLUMNS_RESCUEMEDS, null, null, "dateTimeAdministered DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        cursorAdapter.swapCursor(data);
        // The list animates in only when the fragment is resumed; otherwise it appears at once.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
        // Empty text is set only for an empty result; ListFragment shows it when the adapter has
        // no rows.
        if (data.getCount() == 0) {
            setEmptyText("There are no rescue medications to show.");
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor the loader is about to release.
        cursorAdapter.swapCursor(null);
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(RescueMed item);
    }
}
