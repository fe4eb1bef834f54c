/*
 * Positive-button handler for a successful shipping update. It reports RESULT_OK for the task's
 * ActivityEditShipping and closes that activity.
 */
package app.listeners.product;

import android.app.Activity;
import android.content.DialogInterface;

public class ResultOkListener implements DialogInterface.OnClickListener {

    public final ShowStatusDialogRunnable runnable;

    public ResultOkListener(ShowStatusDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setResult comes before finish so the result is set by the time the activity closes.
        runnable.task.activity.setResult(Activity.RESULT_OK);
        runnable.task.activity.finish();
    }
}
