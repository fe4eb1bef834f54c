/*
 * Applies a choice from the bidding-duration dialog. It shows the chosen option's text in
 * biddingTimeText, stores the matching value in the shared AppConfig.biddingDuration, and closes
 * the dialog.
 */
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
        // which is used both as the index into biddingTimeOptions and as the key for the value
        // below. The list's order must therefore match the dialog items; for example, position 2
        // must be the label meant for "300".
        String liveDuration = activity.biddingTimeOptions.get(which).toString();
        activity.biddingTimeText.setText(liveDuration);

        // Positions 0 to 3 map to 60, 120, 300 and 600. Any later position updates the label but
        // keeps the previous AppConfig.biddingDuration.
        if (which == 0) {
            AppConfig.biddingDuration = "60";
        }
        else if (which == 1) {
            AppConfig.biddingDuration = "120";
        }
        else if (which == 2) {
            AppConfig.biddingDuration = "300";
        }
        else if (which == 3) {
            AppConfig.biddingDuration = "600";
        }

        dialog.dismiss();
    }
}
