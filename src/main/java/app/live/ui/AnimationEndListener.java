/*
 * When an animation ends, schedules a DelayedAnimationRunnable on the concert fragment's UI
 * handler to run two seconds later.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {

    public final ConcertFragment concertFragment;

    public AnimationEndListener(ConcertFragment concertFragment) {
        this.concertFragment = concertFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The new runnable replaces the reference kept in concertFragment.runnable, so that field
        // holds the latest one scheduled here.
        concertFragment.runnable = new DelayedAnimationRunnable(this);
        concertFragment.uiHandler.postDelayed(concertFragment.runnable, 2000L);
    }
}
