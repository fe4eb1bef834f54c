/*
 * An animator update listener whose callback does nothing on each frame.
 */
package rating.ui;

import android.animation.ValueAnimator;

/**
 * @功能:  评分
 */
public class RatingAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

}
