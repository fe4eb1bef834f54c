/*
 * Handles a pick from the bidding-duration list by showing the chosen label and storing a matching
 * duration string in the shared AppConfig.
 */
package app.listeners.product;

import android.content.DialogInterface;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class DurationDialogListener implements DialogInterface.OnClickListener
{
	public final ActivityCreateLive activity;

	public DurationDialogListener(ActivityCreateLive activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String selected = ActivityCreateLive.getBiddingTimeOptions(activity).get(which).toString();
		ActivityCreateLive.getBiddingTimeText(activity).setText(selected);

		// The index maps to a value: 0 gives "60", 1 gives "120", 2 gives "300" and 3 gives "600".
		// Any other index updates the label but keeps the previous duration.
		if(which == 0)
		{
			AppConfig.biddingDuration = "60";
		}
		else if(which == 1)
		{
			AppConfig.biddingDuration = "120";
		}
		else if(which == 2)
		{
			AppConfig.biddingDuration = "300";
		}
		else if(which == 3)
		{
			AppConfig.biddingDuration = "600";
		}

		dialog.dismiss();
	}
}
