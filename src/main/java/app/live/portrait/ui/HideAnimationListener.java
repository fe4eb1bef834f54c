/*
 * Animation listener for a slide-out. When the animation ends it sets the panel to GONE. If
 * scheduleHide is true, it also removes the fragment's pending delayed runnable from the delay
 * handler so that runnable no longer fires.
 */
package app.live.portrait.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class HideAnimationListener implements Animation.AnimationListener {
    public final PortraitProductFragment fragment;
    public final LinearLayout panel;
    public final boolean scheduleHide;

    public HideAnimationListener(PortraitProductFragment ppf, LinearLayout ll, boolean ok) {
        fragment = ppf;
        panel = ll;
        scheduleHide = ok;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The panel is hidden only at the end so the slide stays visible while it plays.
        panel.setVisibility(View.GONE);
        if (scheduleHide) {
            fragment.getDelayHandler(fragment).removeCallbacks(fragment.getPendingRunnable(fragment));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
