/*
 * Hides the YouTube video activity's cover image, fetched through its static getCoverImage
 * accessor; because it touches a view, it must run on the main thread.
 */
package app.video.listeners;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * Hides the YouTube cover image.
 */
public class YoutubeHideTask implements Runnable {

    public final ActivityVideoYoutube activity;

    public YoutubeHideTask(ActivityVideoYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityVideoYoutube.getCoverImage(activity).setVisibility(View.GONE);
    }
}
