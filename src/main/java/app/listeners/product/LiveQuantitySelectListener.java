/*
 * Applies a choice from the preview-time dialog. It copies the selected option's text into
 * previewTimeText, stores the matching value in the shared AppConfig.concertPreviewTime, and
 * closes the dialog.
 */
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
        // which indexes previewTimeOptions here and also picks the stored value below, so the
        // list's order decides which value each label stores.
        String liveQuantity = activity.previewTimeOptions.get(which).toString();
        activity.previewTimeText.setText(liveQuantity);

        // Only positions 0 and 1 map to quantities 5 and 10. Other positions change the label but
        // keep the previous AppConfig.concertPreviewTime.
        if (which == 0) {
            AppConfig.concertPreviewTime = "5";
        }
        else if (which == 1) {
            AppConfig.concertPreviewTime = "10";
        }

        dialog.dismiss();
    }
}
