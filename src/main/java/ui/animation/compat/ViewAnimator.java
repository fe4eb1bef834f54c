package ui.animation.compat;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public abstract class ViewAnimator {

    public AnimatorSet animator;

    public long duration = 200;
    public long delay;

    public Interpolator interpolator;

    public AnimatorListener listener;

    public ViewAnimator() {
        super();
        // One animator is created per ViewAnimator and reused by every startAnimation call.
        this.animator = new AnimatorSet();
    }

    public static void resetViewProperties(View v) {
        com.nineoldandroids.view.ViewHelper.setAlpha(v, 1);
        com.nineoldandroids.view.ViewHelper.setScaleX(v, 1);
        com.nineoldandroids.view.ViewHelper.setScaleY(v, 1);
        com.nineoldandroids.view.ViewHelper.setTranslationX(v, 0);
        com.nineoldandroids.view.ViewHelper.setTranslationY(v, 0);
        com.nineoldandroids.view.ViewHelper.setRotation(v, 0);
        com.nineoldandroids.view.ViewHelper.setRotationY(v, 0);
        com.nineoldandroids.view.ViewHelper.setRotationX(v, 0);
    }

    public static AnimatorListener getListener(ViewAnimator vp) {
        return vp.listener;
    }

    public ViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void animate(final View view) {
        this.startAnimation(view);
    }

    /**
     * Start animating the view's properties
     * @param view the target view
     */
    public void startAnimation(final View view) {
        // The reset runs before animateProperties so the subclass animates from a fixed baseline,
        // not from where a previous run left the view.
        resetViewProperties(view);
        animateProperties(view);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the animator's start delay as it was.
        if (delay > 0L) {
            animator.setStartDelay(delay);
        }
        // The previous run's forwarder is removed, so each run reports its events once.
        if (animator.getListeners() != null) {
            for (Animator.AnimatorListener l : new ArrayList<Animator.AnimatorListener>(animator.getListeners())) {
                if (l instanceof ListenerForwarder) {
                    animator.removeListener(l);
                }
            }
        }
        // A forwarder is attached only if a listener was set before the start.
        if (listener != null) {
            animator.addListener(new ListenerForwarder(ViewAnimator.this));
        }
        animator.setTarget(view);
        animator.start();
    }

    /**
     * Override this method to specify the view animator properties you want to animate
     * @param view the target view
     */
    public abstract void animateProperties(View view);

    /**
     * This interface can be set on a {@link ViewAnimator} to be notified of
     * animation events. It corresponds to {@link Animator.AnimatorListener}
     */
    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);
    }

}
