/*
 * Animator update callback that copies each animated int into the view's layout width, resizing
 * the view frame by frame.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class LiveProductWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public LiveProductWidthUpdateListener(LiveProductFragment fragment, View view)
    {
        this.fragment = fragment;
        this.uiView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator)
    {
        // The animator must be built with ofInt; any other value type fails this cast.
        int width = ((Integer) animator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.uiView.getLayoutParams();
        layoutParams.width = width;
        this.uiView.setLayoutParams(layoutParams);
    }

    public final LiveProductFragment fragment;
    public final View uiView;
}
