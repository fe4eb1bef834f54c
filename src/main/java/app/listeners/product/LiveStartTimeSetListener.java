/*
 * Second step of picking a live start time: it combines the date carried over from
 * LiveStartDateSetListener with the chosen time. Each part is zero-padded into the activity's
 * picked fields, and both output forms are built from those fields. dateText gets a compact
 * year-month-day-hour-minute string with seconds fixed at 00. createLiveTimeText shows a readable
 * year-month-day hour:minute label.
 */
package app.listeners.product;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final LiveStartDateSetListener dateListener;
    /**
     * month holds the zero-based value DatePicker reports; day and year are stored as picked.
     */
    public final int month;
    public final int day;
    public final int year;

    public LiveStartTimeSetListener(LiveStartDateSetListener dateListener, int month, int day, int year) {
        this.dateListener = dateListener;
        this.month = month;
        this.day = day;
        this.year = year;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The test is month < 9 rather than < 10 because of the +1: zero-based 8 becomes "09",
        // while 9 becomes "10" with no padding.
        if (month < 9) {
            dateListener.activity.pickedMonth = "0" + String.valueOf(month + 1);
        }
        else {
            dateListener.activity.pickedMonth = String.valueOf(month + 1);
        }

        if (day < 10) {
            dateListener.activity.pickedDay = "0" + String.valueOf(day);
        }
        else {
            dateListener.activity.pickedDay = String.valueOf(day);
        }

        if (hourOfDay < 10) {
            dateListener.activity.pickedHour = "0" + String.valueOf(hourOfDay);
        }
        else {
            dateListener.activity.pickedHour = String.valueOf(hourOfDay);
        }

        if (minute < 10) {
            dateListener.activity.pickedMinute = "0" + String.valueOf(minute);
        }
        else {
            dateListener.activity.pickedMinute = String.valueOf(minute);
        }

        // Example: zero-based month 2, day 5 and time 14:07 append "0305140700" after the year.
        dateListener.activity.dateText = year + dateListener.activity.pickedMonth + dateListener.activity.pickedDay
                + dateListener.activity.pickedHour + dateListener.activity.pickedMinute + "00";

        AppLog.log("start_live_time", dateListener.activity.dateText);
        // The label reuses the same padded parts with separators, so the same input shows as the
        // year followed by "-03-05 14:07".
        dateListener.activity.createLiveTimeText.setText(
                year + "-"
                + dateListener.activity.pickedMonth + "-"
                + dateListener.activity.pickedDay + " "
                + dateListener.activity.pickedHour + ":"
                + dateListener.activity.pickedMinute);
    }
}
