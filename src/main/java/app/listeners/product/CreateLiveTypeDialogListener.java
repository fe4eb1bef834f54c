/*
 * Applies the live type chosen in a list dialog to ActivityCreateLive. It shows the chosen label,
 * sets five layout visibilities and the global bidding flag, and for two of the types turns the
 * portrait switch off.
 */
package app.listeners.product;

import android.content.DialogInterface;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class CreateLiveTypeDialogListener implements DialogInterface.OnClickListener
{
	public final ActivityCreateLive activity;

	public CreateLiveTypeDialogListener(ActivityCreateLive activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Options are read by position, so which must index the same list the dialog was built
		// from.
		String selected = ActivityCreateLive.getTypeOptions(activity).get(which);
		ActivityCreateLive.getTypeText(activity).setText(selected);

		// Types are matched against localized resource strings, so the option list must hold these
		// exact strings for any branch to run.
		if(selected.equals(activity.getResources().getString(R.string.create_live_bidding)))
		{
			ActivityCreateLive.applyLayoutVisibility(activity, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
			// Bidding is the only type that sets isBidding to true; every other matched type
			// clears it.
			AppConfig.isBidding = true;
		}
		else if(selected.equals(activity.getResources().getString(R.string.create_live_general)))
		{
			ActivityCreateLive.applyLayoutVisibility(activity, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			AppConfig.isBidding = false;
		}
		else if(selected.equals(activity.getResources().getString(R.string.create_live_purchasing)))
		{
			ActivityCreateLive.applyLayoutVisibility(activity, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			AppConfig.isBidding = false;
		}
		else if(selected.equals(activity.getResources().getString(R.string.create_live_donate)))
		{
			ActivityCreateLive.applyLayoutVisibility(activity, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
			AppConfig.isBidding = false;

			// The donate and concert types both force the portrait switch off.
			ActivityCreateLive.getPortraitSwitch(activity).setChecked(false);
		}
		else if(selected.equals(activity.getResources().getString(R.string.create_live_concert)))
		{
			ActivityCreateLive.applyLayoutVisibility(activity, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
			AppConfig.isBidding = false;

			ActivityCreateLive.getPortraitSwitch(activity).setChecked(false);
		}

		// The dialog closes even when the label matches no known type; in that case only the text
		// has changed.
		dialog.dismiss();
	}
}
