/*
 * First step of picking a live start time: once a date is chosen, it opens a time picker preset to
 * the activity's hour and minute. The picked date is handed to LiveStartTimeSetListener, which
 * formats and stores the full start time.
 */
package app.listeners.product;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ActivityEditLive activity;

    public LiveStartDateSetListener(ActivityEditLive activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month arrives zero-based from DatePicker and is passed on unchanged. The false argument
        // selects 12-hour display.
        TimePickerDialog timeDialog = new TimePickerDialog(activity,
                new LiveStartTimeSetListener(this, month, dayOfMonth, year),
                activity.hour, activity.minute, false);
        timeDialog.show();
    }
}
