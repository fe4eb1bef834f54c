/*
 * When the hide animation ends, sets the view to GONE, sets shouldRefresh and cancels the
 * fragment's pending runnable on uiHandler.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideAnimationListener extends AnimatorListenerAdapter {
    public final LiveDonateFragment fragment;
    public final View view;

    public HideAnimationListener(LiveDonateFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.GONE);
        this.fragment.shouldRefresh = true;
        // This drops the HideViewRunnable that ScheduleHideListener stored and posted, if it is
        // still waiting, so the push image layout is not collapsed afterward.
        this.fragment.uiHandler.removeCallbacks(this.fragment.runnable);
    }
}
