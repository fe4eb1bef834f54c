package ui.animation.compat;

import android.view.View;
import android.view.animation.Interpolator;

import e.m.a.a_2;
import e.m.a.d_2;

public abstract class ViewAnimator {

    public d_2 animator;

    public long duration = 200;
    public long delay;

    public Interpolator interpolator;

    public AnimatorListener listener;

    public ViewAnimator() {
        super();
        // One animator is created per ViewAnimator and reused by every startAnimation call.
        this.animator = new d_2();
    }

    public static void resetViewProperties(View v) {
        e.m.c.a_2.s(v, 1);
        e.m.c.a_2.y(v, 1);
        e.m.c.a_2.z(v, 1);
        e.m.c.a_2.A(v, 0);
        e.m.c.a_2.B(v, 0);
        e.m.c.a_2.v(v, 0);
        e.m.c.a_2.x(v, 0);
        e.m.c.a_2.w(v, 0);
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
        animator.setDuration_2(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the animator's start delay as it was.
        if (delay > 0L) {
            animator.setStartDelay(delay);
        }
        // A forwarder is attached only if a listener was set before the start.
        if (listener != null) {
            animator.a(new ListenerForwarder(ViewAnimator.this));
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
     * animation events. It corresponds to {@link a_2.a_3}
     */
    public interface AnimatorListener {
        void onAnimationStart(a_2 animation);

        void onAnimationEnd(a_2 animation);

        void onAnimationCancel(a_2 animation);
    }

}
