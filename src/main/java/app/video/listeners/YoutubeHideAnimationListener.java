/*
 * Ends a hide animation by taking the view out of layout, reopening the playbackEnabled gate that
 * YoutubePlayerListener checks, and removing any collapse task still waiting in pendingRunnable on
 * the handler.
 */
package app.video.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * Hides the view when the animation ends.
 */
public class YoutubeHideAnimationListener extends AnimatorListenerAdapter {

    public final ActivityVideoYoutube activity;
    public final View view;

    public YoutubeHideAnimationListener(ActivityVideoYoutube activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        activity.playbackEnabled = true;
        // Removing it here keeps a collapse posted by YoutubeAnimationEndListener from running on
        // a view that is already hidden.
        activity.handler.removeCallbacks(activity.pendingRunnable);
    }
}
