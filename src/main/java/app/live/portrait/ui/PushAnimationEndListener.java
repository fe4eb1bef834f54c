/*
 * Animation listener for the pushed-product slide-in. When scheduleHide is true, the end of the
 * animation posts a new HidePanelRunnable on the fragment's delay handler to run 3000 ms later, so
 * the panel slides away after three seconds.
 */
package app.live.portrait.ui;

import android.view.animation.Animation;
import android.widget.LinearLayout;

public class PushAnimationEndListener implements Animation.AnimationListener {
    public final PortraitProductFragment fragment;
    public final boolean scheduleHide;
    public final LinearLayout panel;

    public PushAnimationEndListener(PortraitProductFragment ppf, boolean ok, LinearLayout ll) {
        this.fragment = ppf;
        this.scheduleHide = ok;
        this.panel = ll;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (scheduleHide) {
            // Stored before posting so HideAnimationListener can later cancel this exact instance.
            fragment.setPendingRunnable(fragment, new HidePanelRunnable(this));
            fragment.getDelayHandler(fragment).postDelayed(fragment.getPendingRunnable(fragment), 3000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
