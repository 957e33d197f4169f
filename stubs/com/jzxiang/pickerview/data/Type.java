// Stands in for com.jzxiang.pickerview:TimePickerDialog (Type), which no registry here serves.
package com.jzxiang.pickerview.data;

public enum Type {
    HOURS_MINS
}
