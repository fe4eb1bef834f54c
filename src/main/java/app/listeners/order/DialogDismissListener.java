/*
 * Click handler that only dismisses the dialog it was built with when the view is tapped; the held
 * return-product activity is kept but not touched by the click.
 */
package app.listeners.order;

import android.app.Dialog;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityOrderReturnProduct;

public class DialogDismissListener implements View.OnClickListener {
    public final ActivityOrderReturnProduct activity;
    public final Dialog dialog;

    public DialogDismissListener(ActivityOrderReturnProduct activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
