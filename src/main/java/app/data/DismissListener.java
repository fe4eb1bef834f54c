package app.data;

import android.app.Dialog;
import android.view.View;

/**
 * Close handler for ResultDialogTask. It dismisses the dialog and lets the fragment scan again.
 */
public class DismissListener implements View.OnClickListener {
    public final ResultDialogTask owner;
    public final Dialog dialog;
    public DismissListener(ResultDialogTask owner, Dialog d){this.owner = owner; this.dialog=d;}
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.socketListener.connectTask.qrCodeFragment.scanEnabled = true;
    }
}
