// Stand-in for com.dt.composedatepicker (ComposeDatePicker), which no registry here serves:
// only the calendar type the app asks for, a month and year picker.
package com.dt.composedatepicker

enum class CalendarType {
    MONTH_AND_YEAR
}
