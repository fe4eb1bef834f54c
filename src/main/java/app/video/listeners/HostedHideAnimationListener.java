/*
 * Ends a hide animation by taking the view out of layout, reopening the enabled gate that
 * HostedProgressUpdater checks, and cancelling any collapse task still queued in updateRunnable.
 */
package app.video.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;

/**
 * Hides the view when the animation ends.
 */
public class HostedHideAnimationListener extends AnimatorListenerAdapter {

    public final ActivityVideoIshowlife activity;
    public final View view;

    public HostedHideAnimationListener(ActivityVideoIshowlife activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        activity.enabled = true;
        // Removing the task here stops the collapse posted by HostedAnimationEndListener from
        // running after the view is already gone.
        activity.videoOffTime.removeCallbacks(activity.updateRunnable);
    }
}
