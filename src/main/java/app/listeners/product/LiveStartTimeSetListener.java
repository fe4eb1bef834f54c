package app.listeners.product;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

/**
 * Second step of start-time entry. It receives the time after the date was picked and stores the
 * combined value on the activity.
 */
public class LiveStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final LiveStartDateSetListener dateListener;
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
        // The date picker's month is zero-based, so month 8 becomes "09" and month 9 becomes "10".
        if (month < 9) {
            dateListener.activity.setMonth("0" + String.valueOf(month + 1));
        }
        else {
            dateListener.activity.setMonth(String.valueOf(month + 1));
        }

        if (day < 10) {
            dateListener.activity.setDay("0" + String.valueOf(day));
        }
        else {
            dateListener.activity.setDay(String.valueOf(day));
        }

        if (hourOfDay < 10) {
            dateListener.activity.setHour("0" + String.valueOf(hourOfDay));
        }
        else {
            dateListener.activity.setHour(String.valueOf(hourOfDay));
        }

        if (minute < 10) {
            dateListener.activity.setMinute("0" + String.valueOf(minute));
        }
        else {
            dateListener.activity.setMinute(String.valueOf(minute));
        }

        // Produces 14 digits: four for the year, two each for month, day, hour and minute, then
        // "00" for seconds.
        dateListener.activity.setStartTime(year + dateListener.activity.getMonth() + dateListener.activity.getDay()
                + dateListener.activity.getHour() + dateListener.activity.getMinute() + "00");

        AppLog.log("start_live_time", dateListener.activity.getStartTime());
        // The label shows the 24-hour hourOfDay, even though the picker was opened in 12-hour
        // mode.
        dateListener.activity.getStartTimeView().setText(
                year + "-"
                + dateListener.activity.getMonth() + "-"
                + dateListener.activity.getDay() + " "
                + dateListener.activity.getHour() + ":"
                + dateListener.activity.getMinute());
    }
}
