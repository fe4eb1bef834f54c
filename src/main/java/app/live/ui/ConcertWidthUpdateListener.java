/*
 * Applies each animated integer value to the target view's width, resizing the view frame by
 * frame.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ConcertWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ConcertFragment concert;
    public final View animatedView;

    public ConcertWidthUpdateListener(ConcertFragment concert, View animatedView) {
        this.concert = concert;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as an int animator does; float values would
        // make this cast throw ClassCastException.
        int value = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
        layoutParams.width = value;
        // Setting the params back makes the view lay out again with the new width.
        animatedView.setLayoutParams(layoutParams);
    }
}
