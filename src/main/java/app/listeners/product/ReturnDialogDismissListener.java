/*
 * Closes the dialog whose button was tapped and does nothing else; no state on the
 * return-application activity changes.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplication;

public class ReturnDialogDismissListener implements DialogInterface.OnClickListener
{
	public final ActivityReturnApplication activity;

	public ReturnDialogDismissListener(ActivityReturnApplication activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
