/*
 * Closes the dialog whose button it handles. The ActivityElectronicMall it holds is never used by
 * onClick.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityElectronicMall;

public class MallInfoDismissListener implements DialogInterface.OnClickListener {

    public final ActivityElectronicMall activity;

    public MallInfoDismissListener(ActivityElectronicMall activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this listener just dismisses the dialog.
        dialog.dismiss();
    }
}
