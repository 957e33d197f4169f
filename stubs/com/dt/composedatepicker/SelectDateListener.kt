// Stand-in for com.dt.composedatepicker (ComposeDatePicker), which no registry here serves:
// only the listener the app implements. ComposeCalendar calls onDateSelected with the chosen
// month (first day, midnight) or onCanceled when the picker is dismissed.
package com.dt.composedatepicker

import java.util.Date

interface SelectDateListener {
    fun onDateSelected(date: Date)
    fun onCanceled()
}
