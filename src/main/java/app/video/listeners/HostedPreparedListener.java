/*
 * Logs under the live activity's TAG once its MediaPlayer has prepared the source; it does not
 * start playback itself.
 */
package app.video.listeners;

import android.media.MediaPlayer;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;

public class HostedPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ActivityLiveIshowlife activity;

    public HostedPreparedListener(ActivityLiveIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AppLog.log(activity.TAG, "onPrepared");

    }
}
