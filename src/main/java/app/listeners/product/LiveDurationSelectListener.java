package app.listeners.product;

import android.content.DialogInterface;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveDurationSelectListener implements DialogInterface.OnClickListener {

    public final ActivityEditLive activity;

    public LiveDurationSelectListener(ActivityEditLive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String liveDuration = activity.getDurationList().get(which).toString();
        activity.getDurationView().setText(liveDuration);

        // Positions 0 to 3 map to 60, 120, 300 and 600. Any later position updates the label but
        // keeps the previous AppConfig.liveDuration.
        if (which == 0) {
            AppConfig.liveDuration = "60";
        }
        else if (which == 1) {
            AppConfig.liveDuration = "120";
        }
        else if (which == 2) {
            AppConfig.liveDuration = "300";
        }
        else if (which == 3) {
            AppConfig.liveDuration = "600";
        }

        dialog.dismiss();
    }
}
