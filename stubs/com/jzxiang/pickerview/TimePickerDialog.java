// Stands in for com.jzxiang.pickerview:TimePickerDialog, which no registry here serves: an hours/minutes
// picker dialog that hands the chosen time (today at that hour and minute, in ms) to its callback.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private long currentMillis;
    private String title, sure, cancel;
    private OnDateSetListener callBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentMillis);
        android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(requireContext(), (view, hour, minute) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(Calendar.HOUR_OF_DAY, hour);
            chosen.set(Calendar.MINUTE, minute);
            chosen.set(Calendar.SECOND, 0);
            chosen.set(Calendar.MILLISECOND, 0);
            if (callBack != null) callBack.onDateSet(this, chosen.getTimeInMillis());
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        dialog.setTitle(title);
        dialog.setButton(Dialog.BUTTON_POSITIVE, sure, dialog);
        dialog.setButton(Dialog.BUTTON_NEGATIVE, cancel, dialog);
        return dialog;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        /**
         * This stub ignores the type and always shows the platform hour and minute dialog; in the
         * library the type chooses which wheels appear.
         */
        public Builder setType(Type type) { return this; }
        public Builder setCancelStringId(String text) { dialog.cancel = text; return this; }
        public Builder setSureStringId(String text) { dialog.sure = text; return this; }
        public Builder setTitleStringId(String text) { dialog.title = text; return this; }
        public Builder setCurrentMillseconds(long millis) { dialog.currentMillis = millis; return this; }
        /**
         * This stub ignores the text; the library shows it as that wheel's unit label.
         */
        public Builder setHourText(String text) { return this; }
        public Builder setMinuteText(String text) { return this; }
        public Builder setCallBack(OnDateSetListener listener) { dialog.callBack = listener; return this; }
        public TimePickerDialog build() { return dialog; }
    }
}
