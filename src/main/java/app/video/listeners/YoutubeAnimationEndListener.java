/*
 * YouTube version of HostedAnimationEndListener: when the animation ends, it queues a
 * YoutubeDelayedShowTask on the activity's handler and keeps it in pendingRunnable so
 * YoutubeHideAnimationListener can remove it.
 */
package app.video.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * Schedules the collapse two seconds after the animation ends.
 */
public class YoutubeAnimationEndListener extends AnimatorListenerAdapter {

    public YoutubeAnimationEndListener(ActivityVideoYoutube activity) {
        this.activity = activity;
    }

    public final ActivityVideoYoutube activity;

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.pendingRunnable = new YoutubeDelayedShowTask(this);
        activity.handler.postDelayed(activity.pendingRunnable, 2000);
    }
}
