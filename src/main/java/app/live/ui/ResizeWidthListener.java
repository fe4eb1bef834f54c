/*
 * Copies each animated value into the target view's layout width, so the view resizes frame by
 * frame.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ResizeWidthListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoProductFragment videoFragment;
    public final View targetView;

    public ResizeWidthListener(VideoProductFragment videoFragment, View targetView) {
        this.videoFragment = videoFragment;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integers, as ValueAnimator.ofInt does; float values would
        // throw ClassCastException here.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = val;
        // setLayoutParams also requests a new layout, which is what applies the new width.
        targetView.setLayoutParams(layoutParams);
    }
}
