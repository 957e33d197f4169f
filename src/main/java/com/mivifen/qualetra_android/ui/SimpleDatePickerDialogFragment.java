/*
 * Keeps the year and month in the arguments bundle, so they survive recreation, and builds the
 * dialog from them in onCreateDialog. The listener is a plain field, so it must be set before the
 * dialog is created and is gone after recreation.
 */
package com.mivifen.qualetra_android.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** Shows a SimpleDatePickerDialog starting at the given year and month (0-based). */
public class SimpleDatePickerDialogFragment extends DialogFragment {
    private SimpleDatePickerDialog.OnDateSetListener mListener;

    public static SimpleDatePickerDialogFragment getInstance(int year, int month) {
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(SimpleDatePickerDialog.OnDateSetListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without getInstance.
        return new SimpleDatePickerDialog(requireContext(), mListener, requireArguments().getInt("year"), requireArguments().getInt("month"));
    }
}
