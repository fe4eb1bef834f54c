package app.shatter;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Redraws the view on every animation tick, or cancels the animation
 * once the view is gone or hidden.
 */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ShatterAnimator animator;

    public AnimationUpdateListener(final ShatterAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
       // The view is held weakly and may already be collected; a missing or hidden view cancels
       // the animation instead of redrawing it.
       final View cartNotifier = (CartNotifier) ShatterAnimator.getViewRef(animator).get();
        if (cartNotifier != null && cartNotifier.isShown()) {
            cartNotifier.invalidate();
        } else {
            animator.cancel();
        }
    }
}
