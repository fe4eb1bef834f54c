/*
 * When an animation on the video screen ends, queues a HostedDelayedShowTask on the activity's
 * videoOffTime handler, keeping it in updateRunnable so HostedHideAnimationListener can cancel it.
 */
package app.video.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;

/**
 * Schedules the collapse two seconds after the animation ends.
 */
public class HostedAnimationEndListener extends AnimatorListenerAdapter {

    public final ActivityVideoIshowlife activity;

    public HostedAnimationEndListener(ActivityVideoIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Storing the task on the activity rather than in a local lets removeCallbacks find this
        // exact instance later.
        activity.updateRunnable = new HostedDelayedShowTask(this);
        activity.videoOffTime.postDelayed(activity.updateRunnable, 2000);

    }
}
