/*
 * Positive-button handler for the ProfileFragment dialog; onClick only dismisses the dialog and
 * never reads owner.
 */
package app.data;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ProfileFragment owner;
    public DismissDialogListener(ProfileFragment owner){this.owner = owner;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
