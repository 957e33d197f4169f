/*
 * Fills in the hooks of VNSDeletionActivityFragment with rescue-med values: RescueMedProvider's
 * URI and columns, the singular and plural nouns, a row's id and administration date read through
 * RescueMed, and deletion by id through RescueMedDataSource.
 */
package com.mivifen.qualetra_android.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mivifen.qualetra_android.database.RescueMedDataSource;
import com.mivifen.qualetra_android.database.RescueMedProvider;
import com.mivifen.qualetra_android.models.RescueMed;

import java.util.Date;

/**
 * Activity Fragment containing a listview of Rescue Medications to delete: the VNS swipe deletion
 * list on the rescue-med table.
 */
public class RescueMedDeletionActivityFragment extends VNSDeletionActivityFragment {
  @Override protected Uri contentUri() { return RescueMedProvider.CONTENT_URI; }
  @Override protected String[] columns() { return RescueMedDataSource.COLUMNS_RESCUEMEDS; }
  @Override protected String noun(boolean plural) { return plural ? "Rescue Medications" : "Rescue Medication"; }
  @Override protected void delete(Context context, int id) { RescueMedDataSource.delete(context, id); }
  /**
   * Each call builds a whole RescueMed from the cursor's current row to read a single value.
   */
  @Override protected int rowId(Cursor cursor) { return new RescueMed(cursor).getId(); }
  @Override protected Date administered(Cursor cursor) { return new RescueMed(cursor).getDateTimeAdministered(); }
}
