/*
 * Dialog button handler that only dismisses the dialog; the click does nothing with the video
 * activity reference it holds.
 */
package app.video.listeners;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;

public class HostedVideoDismissListener implements DialogInterface.OnClickListener {

    public final ActivityVideoIshowlife activity;

    public HostedVideoDismissListener(ActivityVideoIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
