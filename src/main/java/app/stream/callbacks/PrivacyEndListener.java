/*
 * Dialog choice that marks the broadcast as not public and then runs a new ShowOttDialogTask.
 */
package app.stream.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class PrivacyEndListener implements DialogInterface.OnClickListener {
    public final ActivityStream stream;

    public PrivacyEndListener(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Set before the task starts, so a later LivePrivacyTask in StopStreamRunnable sends
        // false.
        stream.isPublic = false;
        AppLog.log(stream.TAG, "showPrivacyDialog end");
        stream.new ShowOttDialogTask().execute(); // AudienceTotalRunnable keeps the audience total, then finishes with RESULT_OK
    }
}
