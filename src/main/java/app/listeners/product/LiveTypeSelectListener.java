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
        // which indexes getTypeList(), so that list must match the items the dialog was built
        // from.
        activity.getTypeView().setText(activity.getTypeList().get(which));

        // The type is matched by its localized label, not its index. A label matching none of the
        // five leaves the visibilities and isBidding unchanged, but the dialog still closes.
        if (activity.getTypeList().get(which).equals(
                activity.getResources().getString(R.string.create_live_bidding))) {
            // Bidding is the only type that shows the third field and sets isBidding to true.
            activity.setVisibilities(
                    View.VISIBLE, View.VISIBLE, View.VISIBLE,
                    View.GONE, View.GONE);
            AppConfig.isBidding = true;
        }
        else if (activity.getTypeList().get(which).equals(
                activity.getResources().getString(R.string.create_live_general))) {
            activity.setVisibilities(
                    View.VISIBLE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
            AppConfig.isBidding = false;
        }
        else if (activity.getTypeList().get(which).equals(
                activity.getResources().getString(R.string.create_live_purchasing))) {
            activity.setVisibilities(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
            AppConfig.isBidding = false;
        }
        else if (activity.getTypeList().get(which).equals(
                activity.getResources().getString(R.string.create_live_donate))) {
            activity.setVisibilities(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE);
            AppConfig.isBidding = false;
            // Donate and concert both clear the check box. The other types leave it as it was.
            activity.getCheckBox().setChecked(false);
        }
        else if (activity.getTypeList().get(which).equals(
                activity.getResources().getString(R.string.create_live_concert))) {
            activity.setVisibilities(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE);
            AppConfig.isBidding = false;
            activity.getCheckBox().setChecked(false);
        }

        dialog.dismiss();
    }
}
