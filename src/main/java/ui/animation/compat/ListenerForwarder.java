/*
 * Relays start, end and cancel events from an AnimatorSet to the listener stored on a
 * ViewAnimator. Repeat events are not forwarded and fall to the adapter's empty method.
 */
package ui.animation.compat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Forwards the animator's callbacks to the AnimatorListener set on a ViewAnimator.
 */
public class ListenerForwarder extends AnimatorListenerAdapter {

    public final ViewAnimator viewAnimator;

    public ListenerForwarder(ViewAnimator viewAnimator) {
        super();
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The listener is read at each event, so one replaced after start gets later events.
        ViewAnimator.getListener(this.viewAnimator).onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewAnimator.getListener(this.viewAnimator).onAnimationEnd(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        ViewAnimator.getListener(this.viewAnimator).onAnimationCancel(animation);
    }
}
