/*
 * Positive-button handler for the dialog that DonateMessageRunnable builds. A click only dismisses
 * that dialog.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final DonateMessageRunnable runnable;

    public DialogDismissListener(DonateMessageRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
