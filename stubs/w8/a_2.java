// Stand-in for com.takisoft.datetimepicker's DatePickerDialog (w8.a_2; the library is not served here): hands on to android.app.DatePickerDialog.
package w8;

import android.app.DatePickerDialog;
import android.content.Context;

public class a_2 extends DatePickerDialog {
    public a_2(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
