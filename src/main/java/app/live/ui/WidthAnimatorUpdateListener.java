/*
 * Animator update callback that applies each animated integer as the given view's width, resizing
 * it frame by frame.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoConcertFragment fragment;
    public final View view;

    public WidthAnimatorUpdateListener(VideoConcertFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would throw ClassCastException on this cast.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.width = intValue;
        // setLayoutParams is called again so the changed width triggers a new layout pass on every
        // frame.
        this.view.setLayoutParams(layoutParams);
    }
}
