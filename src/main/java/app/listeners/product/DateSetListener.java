/*
 * Receives a picked date and goes straight into a time picker, passing the date to a
 * TimeSetListener that sets the start-time fields on ActivityCreateLive.
 */
package app.listeners.product;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	public final ActivityCreateLive activity;

	public DateSetListener(ActivityCreateLive activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
	{
		// The time picker opens at the activity's stored hour and minute and shows a 12-hour
		// clock.
		new TimePickerDialog(activity, new TimeSetListener(this, month, dayOfMonth, year), ActivityCreateLive.getPickedHour(activity), ActivityCreateLive.getPickedMinute(activity), false).show();
	}
}
