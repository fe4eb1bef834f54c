/*
 * Dialog button handler that closes the live-notice activity and then dismisses the clicked
 * dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.ActivityLiveNotice;

public class LiveNoticeExitListener implements DialogInterface.OnClickListener {
    private final ActivityLiveNotice activity;

    public LiveNoticeExitListener(ActivityLiveNotice activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button id in which is ignored, so any button wired to this handler exits.
        activity.finish();
        dialog.dismiss();
    }
}
