/*
 * On each repeat of the sweep, flips the drawable's direction and pauses redraws.
 * ProgressUpdateListener resumes them once the sweep drops below 5 degrees.
 */
package app.ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RepeatListener extends AnimatorListenerAdapter{
	public final CircularProgressDrawable drawable;
	public RepeatListener(CircularProgressDrawable d){
		drawable=d;
	}
	
	@Override
    public void onAnimationRepeat(Animator animation) {
		drawable.onCycleRepeat();
		drawable.setShouldInvalidate(false);
	}
	
}
