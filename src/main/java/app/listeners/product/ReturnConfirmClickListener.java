/*
 * Confirms a return request from a dialog by starting a new SubmitReturnTask on the
 * return-application activity with the two strings kept at construction.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplication;

public class ReturnConfirmClickListener implements DialogInterface.OnClickListener
{
	public final ActivityReturnApplication activity;
	public final String firstValue;
	public final String secondValue;

	public ReturnConfirmClickListener(ActivityReturnApplication activity, String firstValue, String secondValue)
	{
		this.activity = activity;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// A new inner task instance is built for each click and is given firstValue and then
		// secondValue, in that order.
		activity.new SubmitReturnTask().execute(firstValue, secondValue);
	}
}
