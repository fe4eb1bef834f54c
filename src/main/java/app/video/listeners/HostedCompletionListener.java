/*
 * Logs under the live activity's TAG when its MediaPlayer reaches the end of playback, and changes
 * no player or view state.
 */
package app.video.listeners;

import android.media.MediaPlayer;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;

public class HostedCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ActivityLiveIshowlife activity;

    public HostedCompletionListener(ActivityLiveIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AppLog.log(activity.TAG, "onCompletion");
    }
}
