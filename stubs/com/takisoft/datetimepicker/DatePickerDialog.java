// Stand-in for com.takisoft.datetimepicker's DatePickerDialog (the library is not served here): hands on to android.app.DatePickerDialog.
package com.takisoft.datetimepicker;

import android.content.Context;

public class DatePickerDialog extends android.app.DatePickerDialog {
    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
