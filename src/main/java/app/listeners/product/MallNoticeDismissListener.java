/*
 * Closes the dialog whose button it handles. The ActivityElectronicMall it holds is kept, but
 * onClick never reads it.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityElectronicMall;

public class MallNoticeDismissListener implements DialogInterface.OnClickListener {

    public final ActivityElectronicMall activity;

    public MallNoticeDismissListener(ActivityElectronicMall activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The click position is ignored, so any button wired here simply closes the dialog.
        dialog.dismiss();
    }
}
