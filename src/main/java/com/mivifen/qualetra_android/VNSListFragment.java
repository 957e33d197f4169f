package com.mivifen.qualetra_android;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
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

import com.mivifen.qualetra_android.database.RescueMedProvider;
import com.mivifen.qualetra_android.database.VNSDataSource;
import com.mivifen.qualetra_android.database.VNSProvider;
import com.mivifen.qualetra_android.models.VNSSwipe;
import com.mivifen.qualetra_android.ui.VNSDeletionActivity;
import com.mivifen.qualetra_android.ui.VNSDetailActivity;
import com.mivifen.qualetra_android.ui.VNSFormActivity;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class VNSListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private VNSCursorAdapter cursorAdapter;
    private List<VNSSwipe> vnsSwipes;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private static final int LOADER_ID = 1;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VNSListFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LOADER_ID is this list's only loader. onResume restarts it and onDestroyView destroys it
        // under the same id.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
        // The adapter starts without a cursor. The loader supplies one in onLoadFinished, and
        // onLoaderReset clears it. autoRequery is off because the loader delivers fresh cursors
        // itself.
        cursorAdapter = new VNSCursorAdapter(getActivity().getApplicationContext(), null, false);

        setListAdapter(cursorAdapter);
        // The list stays hidden, showing progress, until the first load finishes.
        setListShown(false);

        // Needed so that this fragment's onOptionsItemSelected receives the add and delete
        // actions.
        setHasOptionsMenu(true);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete VNS Swipe")
                        .setMessage("Are you sure you want to delete this VNS Swipe?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete
                                Cursor item = (Cursor) getListView().getItemAtPosition(position);
                                VNSSwipe swipe = new VNSSwipe(item);

                                VNSDataSource.delete(getContext(), swipe.getId());
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                // Returning true consumes the long press, so onListItemClick does not also fire
                // for it.
                return true;
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent details = new Intent();
        // id is the row id the cursor adapter reports for the clicked item. It is narrowed to int
        // for the extra, so values above Integer.MAX_VALUE would wrap.
        int realId = (int) id;
        // Stored as an int extra under "_id", so the receiver has to read it as an int.
        details.putExtra("_id", realId);

        Uri uri = ContentUris.withAppendedId(RescueMedProvider.CONTENT_URI, id);
        Cursor cursor = getContext().getContentResolver().query(uri, VNSDataSource.COLUMNS_VNS, null, null, null);
        if (cursor != null) {
            cursor.close();
        }
        VNSDataSource.get(getContext(), realId);
        details.setClass(getActivity(), VNSDetailActivity.class);
        startActivity(details);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_add_event:
                // open a new form
                Intent addIntent = new Intent(getActivity(), VNSFormActivity.class);
                startActivity(addIntent);
                break;

            case R.id.action_delete_event:
                Intent deleteIntent = new Intent(getActivity(), VNSDeletionActivity.class);
                startActivity(deleteIntent);
                break;

            default:

                break;
        }
        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // restart loaders
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //destroy loaders
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
    }

    /*********** Loader Code Region ****************/
    /**
     * Kicks off the initial jobs in order to select the data asynchronously
     *
     * @param arg0 Specifies the ID of the loader
     * @return a cursor loader over the VNS swipes, newest first
     */
    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        // Sorted by dateTimeAdministered descending, so the newest swipe is the first row.
        return new CursorLoader(getActivity(), VNSProvider.CONTENT_URI, VNSDataSource.COLUMNS_VNS, null, null, "dateTimeAdministered DESC");
    }


    @Override
    public void onLoadFinished(Loader<Cursor> theLoader, Cursor data) {
        // load the data into view
        cursorAdapter.swapCursor(data);
        // Animate only when the fragment is visible. Before it is resumed, the list is shown
        // without animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
        // The empty view shows this text only when the query returned no rows.
        if (data.getCount() == 0) {
            setEmptyText("There are no VNS Swipes " + " to show.");
        }
        cursorAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        // Loaders reset, so the adapter must release its reference to the old cursor
        cursorAdapter.swapCursor(null);
    }

    /*******
     * END Loader Code Region
     *******/


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Otherwise attaching fails immediately with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(VNSSwipe item);
    }

    /**
     * Bind Cursor to the event views
     * <p/>
     * By subclassing ResourceCursorAdapter we cause newView() to be called for the first time
     * and then bindView() to be called for every subsequent item
     * <p/>
     * The cursor is dealt with automatically
     */
    private class VNSCursorAdapter extends ResourceCursorAdapter {

        public VNSCursorAdapter(Context context, Cursor c, boolean autoRequery) {
            // Every row uses the list_rescuemeds_item layout, and bindView expects an
            // R.id.dateText view in it.
            super(context, R.layout.list_rescuemeds_item, c, autoRequery);
        }

        /**
         * Shows the administration date of the swipe at the cursor's position
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Read the event out of the cursor
            VNSSwipe event = new VNSSwipe(cursor);

            // Get a reference to the Dates
            TextView takenDateTV = view.findViewById(R.id.dateText);

            // show the event timestamp to the user
            takenDateTV.setText(DateFormat.format(getString(R.string.date_format), event.getDateTimeAdministered()));
        }
    }
}
