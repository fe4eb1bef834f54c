/*
 * Animates a view's width: on each frame it reads the animator's current Integer value and sets it
 * as the width, in pixels, in the target view's layout params.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LiveDonateFragment fragment;
    public final View targetView;

    public WidthUpdateListener(LiveDonateFragment fragment, View targetView) {
        this.fragment = fragment;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does. A float animator
        // would fail this cast.
        int widthValue = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
        layoutParams.width = widthValue;

        // Setting the params back is what requests a new layout. Changing the width field alone
        // would not redraw the view.
        this.targetView.setLayoutParams(layoutParams);
    }
}
