/*
 * Runs once the delay set by HostedAnimationEndListener has passed and has the video activity
 * collapse its pushImageLayout, reaching the activity through the listener's field.
 */
package app.video.listeners;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;

/**
 * Collapses the push image layout.
 */
public class HostedDelayedShowTask implements Runnable {

    public final HostedAnimationEndListener listener;

    public HostedDelayedShowTask(HostedAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ActivityVideoIshowlife.collapseView(listener.activity, listener.activity.pushImageLayout);
    }
}
