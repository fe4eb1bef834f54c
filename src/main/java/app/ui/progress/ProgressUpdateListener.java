package app.ui.progress;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
	public final CircularProgressDrawable drawable;
	
	public ProgressUpdateListener(CircularProgressDrawable d){
		drawable=d;
	}
	
	@Override
    public void onAnimationUpdate(ValueAnimator animator) {
		float progress=(float)animator.getAnimatedValue();
		drawable.setSweepAngle(progress);
		// Redrawing is paused on repeat and resumes near the start of the next sweep
		if(drawable.getSweepAngle()<5)drawable.setShouldInvalidate(true);
		// The host view is invalidated rather than the drawable, so the view must draw this
		// drawable for the update to appear.
		if(drawable.isShouldInvalidate())drawable.getView().invalidate();
	}
}
