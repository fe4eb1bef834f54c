/*
 * Copies each animated value into the drawable's startAngle without invalidating, so the new angle
 * appears when the sweep listener next redraws.
 */
package app.ui.progress;

import android.animation.ValueAnimator;

public class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final CircularProgressDrawable drawable;
    
    public RotationUpdateListener(CircularProgressDrawable d){
        drawable=d;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
		drawable.setStartAngle((float)animator.getAnimatedValue());
	}
}
