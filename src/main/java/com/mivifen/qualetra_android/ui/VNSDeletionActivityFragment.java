package com.mivifen.qualetra_android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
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

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.database.VNSDataSource;
import com.mivifen.qualetra_android.database.VNSProvider;
import com.mivifen.qualetra_android.models.VNSSwipe;

import java.util.ArrayList;
import java.util.Date;

/**
 * Activity Fragment containing a listview of VNS Swipes to delete
 */
public class VNSDeletionActivityFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>, LifecycleObserver {

  // Control the cursor
  private VNSDeletionResourceCursorAdapter cursorAdapter;
  private ArrayList <Integer> mSelectedIds;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Defers setup until the activity's ON_CREATE event, when its onCreate has returned and the
    // toolbar and list view are in place.
    requireActivity().getLifecycle().addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  private void onCreateEvent() {
    // Removed on the first event so the setup below runs once per attach.
    requireActivity().getLifecycle().removeObserver(this);
    // Loader id 1 is also the id restarted in onResume and destroyed in onDestroyView.
    LoaderManager.getInstance(this).initLoader(1, null, this);
    mSelectedIds = new ArrayList <>();
    // create the adapter and tie it to the listview
    cursorAdapter = new VNSDeletionResourceCursorAdapter(this.getActivity().getApplicationContext(), null, false);
    this.setListAdapter(cursorAdapter);
    // allows for multiple selections
    getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    // Start out with a progress indicator.
    setListShown(false);
    // for toolbar home button
    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    // Relies on the host activity having set a support action bar in its own onCreate.
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    // set to allow action bar
    this.setHasOptionsMenu(true);
  }

  /**
   * Check the checkbox of the item selected from the list
   */
  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    if (v != null) {
      // Column 0 of COLUMNS_VNS is read as the row id that VNSDataSource.delete takes.
      Cursor cursor = (Cursor) l.getAdapter().getItem(position);
      CheckBox checkBox = v.findViewById(R.id.deleteCheckbox);
      // if it is checked uncheck it
      if (checkBox.isChecked()) {
        checkBox.setChecked(false);
        // Boxing makes this remove the matching id; remove(int) would treat the id as a list
        // index.
        mSelectedIds.remove(new Integer(cursor.getInt(0)));
      }
      // if not checked check it
      else {
        checkBox.setChecked(true);
        mSelectedIds.add(new Integer(cursor.getInt(0)));
      }
    }
  }

  /**
   * Inflate the event deletion menu
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_event_deletion, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarting on every resume reloads the list after rows change elsewhere.
    getActivity().getSupportLoaderManager().restartLoader(1, null, this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    getActivity().getSupportLoaderManager().destroyLoader(1);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Newest swipes first.
    return new CursorLoader(getActivity(), contentUri(), columns(),
        null, null, "dateTimeAdministered DESC");
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    // swapCursor leaves the old cursor open, because the loader owns and closes it.
    cursorAdapter.swapCursor(cursor);
    // The list should now be shown.
    if (isResumed()) {
      setListShown(true);
    } else {
      setListShownNoAnimation(true);
    }
    // An empty result keeps the list empty and shows this text instead.
    if (cursor.getCount() == 0) {

      // nothing to show
      setEmptyText("No " + noun(true));
    }
    //check to update the state
    cursorAdapter.notifyDataSetChanged();
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Loaders make sure that the cursorAdapter closes the cursor.
    cursorAdapter.swapCursor(null);
  }

  /**
   * Handle event on delete menu item click
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      // back button
      case android.R.id.home:
        getActivity().finish();
        return true;

      // delete button
      case R.id.action_delete_event:
        String message;

        // get how many selected items
        int numChecked = mSelectedIds.size();

        // formatting for singular or plural
        if (numChecked > 1) {
          message = "Are you sure you want to delete these " + noun(true) + "?";
        } else {
          message = "Are you sure you want to delete this " + noun(false) + "?";
        }

        // delete dialog for confirmation
        new AlertDialog.Builder(this.getContext())
            .setTitle("Delete " + noun(false))
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                // An empty selection deletes nothing, but the activity still finishes.
                for (Integer id : mSelectedIds) {
                  delete(getContext(), id);
                }
                // close the activity
                getActivity().finish();
              }
            })
            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                // didn't want to delete
              }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  // What the list shows and deletes; RescueMedDeletionActivityFragment gives the rescue-med table's.
  protected Uri contentUri() { return VNSProvider.CONTENT_URI; }
  protected String[] columns() { return VNSDataSource.COLUMNS_VNS; }
  protected String noun(boolean plural) { return plural ? "VNS Swipes" : "VNS Swipe"; }
  protected void delete(Context context, int id) { VNSDataSource.delete(context, id); }
  protected int rowId(Cursor cursor) { return new VNSSwipe(cursor).getId(); }
  protected Date administered(Cursor cursor) { return new VNSSwipe(cursor).getDateTimeAdministered(); }

  /**
   * A custom resource cursor adapter to allow for a ResourceCursor to be used
   */
  @SuppressWarnings({"deprecation"})
  private class VNSDeletionResourceCursorAdapter extends ResourceCursorAdapter {

    public VNSDeletionResourceCursorAdapter(Context context, Cursor c,
                                            boolean autoRequery) {
      // autoRequery is false; the loader supplies fresh cursors instead.
      super(context, R.layout.list_rescuemeds_item_delete, c, autoRequery);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
      // returned from the database according to selected columns when the adapter was made
      final int rowId = rowId(cursor);

      TextView dateText = (TextView) view
          .findViewById(R.id.dateText);
      final CheckBox checkBox = (CheckBox) view
          .findViewById(R.id.deleteCheckbox);

      // checkbox not focusable, list items are clickable
      checkBox.setFocusable(false);

      // keep what's checked or not
      checkBox.setChecked(mSelectedIds.contains(new Integer(rowId)));

      // set up checkbox listener
      checkBox.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // check vs uncheck
          if (checkBox.isChecked()) {
            mSelectedIds.add(new Integer(rowId));
          } else {
            mSelectedIds.remove(new Integer(rowId));
          }
        }
      });

      // format how it displays
      dateText.setText((String) DateFormat.format(
          getString(R.string.date_format),
          administered(cursor)));
    }
  }
}
