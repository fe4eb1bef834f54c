/*
 * Handles the ok button of the already-paid notice. It dismisses the dialog, hides the concert
 * fragment's list toggle, drawer border and concert layout, and then leaves the live view in a way
 * that depends on the platform.
 */
package app.live.ui;

import android.content.DialogInterface;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ExitLiveDialogListener implements DialogInterface.OnClickListener {

    public final PaidNoticeRunnable paidNoticeRunnable;

    public ExitLiveDialogListener(PaidNoticeRunnable paidNoticeRunnable) {
        this.paidNoticeRunnable = paidNoticeRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        paidNoticeRunnable.listener.connectTask.fragment.openListIcon.setVisibility(View.GONE);
        paidNoticeRunnable.listener.connectTask.fragment.drawerBorder.setVisibility(View.GONE);
        paidNoticeRunnable.listener.connectTask.fragment.concertLayout.setVisibility(View.GONE);

        // If the static platform string equals "Youtube", exit state 2 is recorded, the static
        // player is dropped and the activity finishes. Any other value casts the host activity to
        // ActivityLiveIshowlife and reconfigures its video view in place.
        if (MainActivity.platform.equals("Youtube")) {
            MainActivity.liveExitState = 2;
            // The player is held in a static field, so it is cleared before finish to drop that
            // reference.
            ActivityLiveYoutube.youtubePlayer = null;
            paidNoticeRunnable.listener.connectTask.fragment.getActivity().finish();
        } else {
            ((ActivityLiveIshowlife) paidNoticeRunnable.listener.connectTask.fragment.getActivity()).configureVideoView();
        }
    }
}
