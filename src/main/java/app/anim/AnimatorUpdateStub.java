package app.anim;

import android.animation.ValueAnimator;

/**
 * Listener that ignores every frame update and keeps no state.
 */
public class AnimatorUpdateStub implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Intentionally does nothing on animation updates.
    }
}
