/*
 * Exit button of the video screen's dialog: closes the dialog, points MainActivity back at tab 1,
 * clears the static live YouTube player when the video type is "youtube", then finishes the
 * activity.
 */
package app.video.listeners;

import android.content.DialogInterface;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class HostedExitDialogListener implements DialogInterface.OnClickListener {

    public final ActivityVideoIshowlife activity;

    public HostedExitDialogListener(ActivityVideoIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // AppConfig.videoType must be non-null here, or equals throws.
        if (AppConfig.videoType.equals("youtube")) {
            MainActivity.selectedTab = 1;
            ActivityLiveYoutube.youtubePlayer = null;
        } else {
            MainActivity.selectedTab = 1;

        }
        activity.finish();
    }
}
