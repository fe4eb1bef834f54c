/*
 * Animator listener that ShatterAnimator adds to itself. When the animation ends, it gets the
 * CartNotifier through the animator's weak view reference.
 */
package app.shatter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets the view when the value animator ends.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {

    private final ShatterAnimator shatterAnimator;

    public AnimationEndListener(ShatterAnimator shatterAnimator) {
        this.shatterAnimator = shatterAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The reference is weak, so the view may already be gone, and then the reset is skipped.
        final CartNotifier cartNotifier = (CartNotifier) ShatterAnimator.getViewRef(shatterAnimator).get();
        if (cartNotifier != null) {
            cartNotifier.reset();
        }
    }
}
