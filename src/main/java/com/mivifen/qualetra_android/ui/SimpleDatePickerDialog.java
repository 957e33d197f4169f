/*
 * Shows two spinners side by side: months as the default locale's short names, and years 1970 to
 * 2100. When OK is pressed, it reports the chosen year and 0-based month to the listener; Cancel
 * only closes the dialog.
 */
package com.mivifen.qualetra_android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

/** A month and year picker. */
public class SimpleDatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    public SimpleDatePickerDialog(Context context, final OnDateSetListener listener, int year, int monthOfYear) {
        super(context);
        final NumberPicker month = new NumberPicker(context);
        month.setMinValue(0);
        month.setMaxValue(11);
        // The displayed names replace the numbers 0 to 11, so the value stays the 0-based month
        // index, e.g. value 2 shows the third short month name.
        month.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        month.setValue(monthOfYear);
        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(1970);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(year);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(month);
        layout.addView(yearPicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Values are read when OK is pressed; with a null listener OK only closes the
                // dialog.
                if (listener != null) listener.onDateSet(yearPicker.getValue(), month.getValue());
            }
        });
        // With no click listener, Cancel just dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
