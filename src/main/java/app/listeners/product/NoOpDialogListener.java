/*
 * Dialog button handler whose onClick does nothing, so any closing is left to the dialog itself.
 * The ActivityEditShipping it holds is not used.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditShipping;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final ActivityEditShipping activity;

    public NoOpDialogListener(ActivityEditShipping activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
