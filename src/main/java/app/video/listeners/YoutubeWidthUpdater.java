/*
 * Writes each animated value into targetView's layout width, so a ValueAnimator can widen or
 * narrow the view frame by frame.
 */
package app.video.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * Animates the width of the target view.
 */
public class YoutubeWidthUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ActivityVideoYoutube activity;
    public final View targetView;

    public YoutubeWidthUpdater(ActivityVideoYoutube activity, View targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Values must be Integers, as ValueAnimator.ofInt produces; a float animator would fail
        // this cast.
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = animatedValue;
        // Reassigning the params triggers a new layout pass; changing the width field alone is not
        // enough.
        targetView.setLayoutParams(layoutParams);
    }
}
