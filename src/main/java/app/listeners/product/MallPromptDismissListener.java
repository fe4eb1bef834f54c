/*
 * Closes the dialog whose button it handles. The ActivityElectronicMall reference it holds plays
 * no part in onClick.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityElectronicMall;

public class MallPromptDismissListener implements DialogInterface.OnClickListener {

    public final ActivityElectronicMall activity;

    public MallPromptDismissListener(ActivityElectronicMall activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so every button wired to this listener only dismisses the dialog.
        dialog.dismiss();
    }
}
