package app.listeners.order;

import android.app.Dialog;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityOrderReturnProduct;

public class ReturnProductConfirmListener implements View.OnClickListener {
    public final ActivityOrderReturnProduct activity;
    public final Dialog dialog;

    public ReturnProductConfirmListener(ActivityOrderReturnProduct activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the confirmation first, then starts a new SubmitReturnTask with no arguments on
        // each click.
        this.dialog.dismiss();
        this.activity.new SubmitReturnTask().execute(new String[0]);
    }

}
