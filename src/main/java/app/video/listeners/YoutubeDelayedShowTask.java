/*
 * Runs when the two-second delay posted by YoutubeAnimationEndListener expires and collapses the
 * YouTube activity's pushImageLayout, reached through that listener's activity field.
 */
package app.video.listeners;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * Collapses the push image layout.
 */
public class YoutubeDelayedShowTask implements Runnable {

    public final YoutubeAnimationEndListener listener;

    public YoutubeDelayedShowTask(YoutubeAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ActivityVideoYoutube.collapseViewOf(listener.activity, listener.activity.pushImageLayout);
    }
}
