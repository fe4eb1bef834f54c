package app.data;

import android.app.Dialog;
import android.view.View;

/**
 * Close-icon handler for ResultDialogRunnable. It dismisses the dialog and lets the fragment
 * scan again.
 */
public class DismissRefreshListener implements View.OnClickListener {
    public final ResultDialogRunnable owner;
    public final Dialog dialog;
    public DismissRefreshListener(ResultDialogRunnable owner, Dialog d){this.owner = owner; this.dialog=d;}
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.socketListener.connectTask.qrCodeFragment.scanEnabled = true;
    }
}
