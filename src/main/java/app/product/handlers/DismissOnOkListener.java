/*
 * OK-button handler that ShowStatusDialogTask uses when status is not "true". It only dismisses
 * the dialog and leaves the message field untouched.
 */
package app.product.handlers;

import android.content.DialogInterface;

// 關閉對話框
public class DismissOnOkListener implements DialogInterface.OnClickListener {
    public final ShowStatusDialogTask dialogTask;
    
    public DismissOnOkListener(ShowStatusDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
