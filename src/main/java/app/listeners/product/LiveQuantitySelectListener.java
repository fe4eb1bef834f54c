package app.listeners.product;

import android.content.DialogInterface;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveQuantitySelectListener implements DialogInterface.OnClickListener {

    public final ActivityEditLive activity;

    public LiveQuantitySelectListener(ActivityEditLive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String liveQuantity = activity.previewTimeOptions.get(which).toString();
        activity.previewTimeText.setText(liveQuantity);

        // Only positions 0 and 1 map to quantities 5 and 10. Other positions change the label but
        // keep the previous AppConfig.liveQuantity.
        if (which == 0) {
            AppConfig.liveQuantity = "5";
        }
        else if (which == 1) {
            AppConfig.liveQuantity = "10";
        }

        dialog.dismiss();
    }
}
