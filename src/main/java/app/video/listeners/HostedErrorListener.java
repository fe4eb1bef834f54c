/*
 * Logs under the live activity's TAG when its MediaPlayer reports an error; the what and extra
 * codes are not logged.
 */
package app.video.listeners;

import android.media.MediaPlayer;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;

public class HostedErrorListener implements MediaPlayer.OnErrorListener {

    public final ActivityLiveIshowlife activity;

    public HostedErrorListener(ActivityLiveIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.log(activity.TAG, "onError");
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener if one is set.
        return false;
    }
}
