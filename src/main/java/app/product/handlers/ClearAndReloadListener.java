/*
 * Positive-button handler for a successful comment post. It dismisses the dialog, clears the
 * product screen's message field, then starts a fresh LoadItemTask, reaching the activity through
 * dialogTask.task.product.
 */
package app.product.handlers;

import android.content.DialogInterface;

// 清除訊息並重新載入按鈕
public class ClearAndReloadListener implements DialogInterface.OnClickListener {
    public final ShowStatusDialogTask dialogTask;
    
    public ClearAndReloadListener(ShowStatusDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialogTask.task.product.messageEditText.setText("");
        dialogTask.task.product.new LoadItemTask().execute();
    }
}
