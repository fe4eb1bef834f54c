/*
 * Runs when an animation ends. With scheduleHide set, it posts a ShowLayoutRunnable on the
 * fragment's delayHandler to run later. The runnable is kept in hideRunnable so
 * CollapseAnimationListener can cancel it.
 */
package app.live.portrait.ui;

import android.view.animation.Animation;
import android.widget.LinearLayout;

public class ScheduleHideAnimationListener implements Animation.AnimationListener {

    public final LiveProductFragment fragment;
    public final boolean scheduleHide;
    public final LinearLayout panel;

    public ScheduleHideAnimationListener(LiveProductFragment fragment, boolean scheduleHide, LinearLayout panel) {
        this.fragment = fragment;
        this.scheduleHide = scheduleHide;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (scheduleHide) {
            // The runnable receives this listener, which gives it access to the fragment and the
            // panel.
            fragment.hideRunnable = new ShowLayoutRunnable(this);
            // The runnable fires 2000 ms after the animation ends, unless it is removed from
            // delayHandler first.
            fragment.delayHandler.postDelayed(fragment.hideRunnable, 2000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
