/*
 * Dialog choice that makes the broadcast public unless the activity is in test mode, then runs a
 * new ShowOttDialogTask.
 */
package app.stream.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class PrivacyToggleListener implements DialogInterface.OnClickListener {
    public final ActivityStream stream;

    public PrivacyToggleListener(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Example: isTestMode true gives isPublic false, and isTestMode false gives true.
        stream.isPublic = !stream.isTestMode;
        AppLog.log(stream.TAG, "showPrivacyDialog end");
        stream.new ShowOttDialogTask().execute(); // AudienceTotalRunnable keeps the audience total, then finishes with RESULT_OK
    }
}
