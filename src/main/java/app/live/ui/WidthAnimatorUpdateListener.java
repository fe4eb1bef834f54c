package app.live.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each animated value becomes the view's width in pixels. The animator must produce Integers, or
 * the cast throws ClassCastException.
 */
public class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ConcertFragment2 this$0;
    public final View val$view;

    public WidthAnimatorUpdateListener(ConcertFragment2 concertFragment2, View view) {
        this.this$0 = concertFragment2;
        this.val$view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.val$view.getLayoutParams();
        layoutParams.width = intValue;
        // setLayoutParams requests a new layout, so the changed width takes effect.
        this.val$view.setLayoutParams(layoutParams);
    }
}
