/*
 * Applies the chosen live type. It shows the selected type, then compares its text with five
 * string resources. The match decides which of the activity's five optional sections are visible
 * and whether AppConfig.isBidding is set, and for two types it also turns off the portrait switch.
 * A choice that matches none of the five only updates the label.
 */
package app.listeners.product;

import android.content.DialogInterface;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveTypeSelectListener implements DialogInterface.OnClickListener {

    public final ActivityEditLive activity;

    public LiveTypeSelectListener(ActivityEditLive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes typeOptions, so that list must match the items the dialog was built
        // from.
        activity.createLiveTypeText.setText(activity.typeOptions.get(which));

        // Matching compares displayed text with localized resources, so typeOptions must be filled
        // from these same strings. Otherwise no branch runs, and the earlier visibility and
        // isBidding values stay as they were.
        if (activity.typeOptions.get(which).equals(
                activity.getResources().getString(R.string.create_live_bidding))) {
            // Bidding shows the first three sections and is the only branch that sets isBidding to
            // true.
            activity.setSectionVisibility(
                    View.VISIBLE, View.VISIBLE, View.VISIBLE,
                    View.GONE, View.GONE);
            AppConfig.isBidding = true;
        }
        else if (activity.typeOptions.get(which).equals(
                activity.getResources().getString(R.string.create_live_general))) {
            // The general type shows the first two sections and hides the rest.
            activity.setSectionVisibility(
                    View.VISIBLE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
            AppConfig.isBidding = false;
        }
        else if (activity.typeOptions.get(which).equals(
                activity.getResources().getString(R.string.create_live_purchasing))) {
            // Purchasing hides all five sections.
            activity.setSectionVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
            AppConfig.isBidding = false;
        }
        else if (activity.typeOptions.get(which).equals(
                activity.getResources().getString(R.string.create_live_donate))) {
            // Donate and concert each show only their own section (the fourth or the fifth) and
            // also uncheck portraitSwitch.
            activity.setSectionVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE);
            AppConfig.isBidding = false;
            activity.portraitSwitch.setChecked(false);
        }
        else if (activity.typeOptions.get(which).equals(
                activity.getResources().getString(R.string.create_live_concert))) {
            activity.setSectionVisibility(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE);
            AppConfig.isBidding = false;
            activity.portraitSwitch.setChecked(false);
        }

        dialog.dismiss();
    }
}
