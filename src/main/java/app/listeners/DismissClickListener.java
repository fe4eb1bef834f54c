/*
 * Dialog button listener that only dismisses the dialog it was clicked in; CoverAlertRunnable uses
 * it for the cancel button.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    private final CoverAlertRunnable runnable;

    public DismissClickListener(final CoverAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
