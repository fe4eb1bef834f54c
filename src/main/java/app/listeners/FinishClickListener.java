/*
 * Dialog button listener that finishes the activity of the cover-saving task; CoverAlertRunnable
 * attaches it to the ok button.
 */
package app.listeners;

import android.content.DialogInterface;

public class FinishClickListener implements DialogInterface.OnClickListener {

    private final CoverAlertRunnable runnable;

    public FinishClickListener(final CoverAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.task.activity.finish();
    }
}
