// Stands in for com.jzxiang.pickerview:TimePickerDialog (OnDateSetListener), which no registry here serves.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
