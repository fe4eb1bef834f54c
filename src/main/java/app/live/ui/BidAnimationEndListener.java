/*
 * When a bid animation ends, this listener posts a BidHideRunnable on the fragment's delay handler
 * so the push image layout is hidden two seconds later.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class BidAnimationEndListener extends AnimatorListenerAdapter {

    public final LiveProductFragment liveFragment;

    public BidAnimationEndListener(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The task is kept in the fragment's shared runnable field, replacing any earlier one.
        liveFragment.runnable = new BidHideRunnable(this);
        liveFragment.delayHandler.postDelayed(liveFragment.runnable, 2000);
    }
}
