/*
 * Finishes the start-time pick begun by DateSetListener. Using the date it was built with and the
 * picked time, it writes a zero-padded month, day, hour and minute onto ActivityCreateLive, then
 * joins them into a timestamp string and a display string.
 */
package app.listeners.product;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final DateSetListener dateListener;
	public final int month;
	public final int day;
	public final int year;

	public TimeSetListener(DateSetListener dateListener, int month, int day, int year)
	{
		this.dateListener = dateListener;
		this.month = month;
		this.day = day;
		this.year = year;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute)
	{
		// The picker's month is zero-based
		if(month < 9)
			ActivityCreateLive.setMonth(dateListener.activity,"0" + String.valueOf(month + 1));
		else
			ActivityCreateLive.setMonth(dateListener.activity,String.valueOf(month + 1));

		// Every part is padded to two digits. Month 8 becomes "09" and month 9 becomes "10",
		// because one is added first. Day 7 becomes "07".
		if(day < 10)
			ActivityCreateLive.setDay(dateListener.activity,"0" + String.valueOf(day));
		else
			ActivityCreateLive.setDay(dateListener.activity, String.valueOf(day));

		// The hour arrives in 24-hour form, 0 to 23, even though the picker showed a 12-hour
		// clock, so 2 PM is stored as "14".
		if(hour < 10)
			ActivityCreateLive.setHour(dateListener.activity,"0" + String.valueOf(hour));
		else
			ActivityCreateLive.setHour(dateListener.activity,String.valueOf(hour));

		if(minute < 10)
			ActivityCreateLive.setMinute(dateListener.activity,"0" + String.valueOf(minute));
		else
			ActivityCreateLive.setMinute(dateListener.activity,String.valueOf(minute));

		// The parts are joined in yyyyMMddHHmmss order with the seconds fixed at "00", giving a
		// 14-character string for a four-digit year.
		ActivityCreateLive.setDonationAmount(dateListener.activity, String.valueOf(year) + ActivityCreateLive.getMonth(dateListener.activity) + ActivityCreateLive.getDay(dateListener.activity) +
				ActivityCreateLive.getHour(dateListener.activity) + ActivityCreateLive.getMinute(dateListener.activity) + "00");

		// The combined string is logged under the tag "start_live_time".
		AppLog.debug("start_live_time", ActivityCreateLive.getDonationAmount(dateListener.activity));

		// The visible text uses the same padded parts in "year-MM-dd HH:mm" form, without seconds.
		ActivityCreateLive.getTimeText(dateListener.activity).setText(String.valueOf(year) + "-" + ActivityCreateLive.getMonth(dateListener.activity) + "-" + ActivityCreateLive.getDay(dateListener.activity) +
				" " + ActivityCreateLive.getHour(dateListener.activity) + ":" + ActivityCreateLive.getMinute(dateListener.activity));

		AppLog.debug("time_test", ActivityCreateLive.getTimeText(dateListener.activity).getText().toString());
	}
}
