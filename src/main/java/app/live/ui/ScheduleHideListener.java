/*
 * When its animation ends, stores a new HideViewRunnable in the fragment's runnable field and
 * posts it on uiHandler after two seconds.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ScheduleHideListener extends AnimatorListenerAdapter {
    public final LiveDonateFragment fragment;

    public ScheduleHideListener(LiveDonateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Keeping the runnable in the field lets HideAnimationListener cancel this exact post.
        this.fragment.runnable = new HideViewRunnable(this);

        this.fragment.uiHandler.postDelayed(this.fragment.runnable, 2000);
    }
}
