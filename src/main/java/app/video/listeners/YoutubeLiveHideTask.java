/*
 * Hides the live YouTube activity's cover image through the static getCoverImage accessor; because
 * this is view work, it must run on the main thread.
 */
package app.video.listeners;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;

/**
 * Hides the YouTube cover image.
 */
public class YoutubeLiveHideTask implements Runnable {

    public final ActivityLiveYoutube activity;

    public YoutubeLiveHideTask(ActivityLiveYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityLiveYoutube.getCoverImage(activity).setVisibility(View.GONE);
    }
}
