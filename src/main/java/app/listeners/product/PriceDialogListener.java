/*
 * Handles a pick from the concert preview-time list by showing the chosen label and storing a
 * preview time string in AppConfig.
 */
package app.listeners.product;

import android.content.DialogInterface;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class PriceDialogListener implements DialogInterface.OnClickListener
{
	public final ActivityCreateLive activity;

	public PriceDialogListener(ActivityCreateLive activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String selected = ActivityCreateLive.getConcertPreviewTimeOptions(activity).get(which).toString();
		ActivityCreateLive.getConcertPreviewTimeText(activity).setText(selected);

		// Index 0 stores "5" and index 1 stores "10"; any other index changes only the label.
		if(which == 0)
		{
			AppConfig.concertPreviewTime = "5";
		}
		else if(which == 1)
		{
			AppConfig.concertPreviewTime = "10";
		}

		dialog.dismiss();
	}
}
