/*
 * Animation update listener that sets the target view's layout width to each value the animator
 * produces, which makes the view grow or shrink on screen.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class WidthAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final DonateVideoFragment donateVideoFragment;
    public final View targetView;

    public WidthAnimListener(DonateVideoFragment donateVideoFragment, View targetView) {
        this.donateVideoFragment = donateVideoFragment;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an int animator, e.g. ofInt(0, 300) widens the view from 0 to 300
        // pixels; a float animator would throw here.
        int test = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams targetViewLayoutParams = targetView.getLayoutParams();
        targetViewLayoutParams.width = test;
        // Reassigning the params triggers the layout pass, so the new width is drawn.
        targetView.setLayoutParams(targetViewLayoutParams);
    }
}
