package ui.animation.compat;

import e.m.a.a_2;

/**
 * Forwards the animator's callbacks to the AnimatorListener set on a ViewAnimator.
 */
public class ListenerForwarder implements a_2.a_3 {

    public final ViewAnimator viewAnimator;

    public ListenerForwarder(ViewAnimator viewAnimator) {
        super();
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void a(a_2 animation) {
        // The listener is read on every callback, not stored here, so whichever listener the
        // ViewAnimator holds at that moment gets the event.
        ViewAnimator.getListener(this.viewAnimator).onAnimationStart(animation);
    }

    @Override
    public void b(a_2 animation) {
        ViewAnimator.getListener(this.viewAnimator).onAnimationEnd(animation);
    }

    @Override
    public void c(a_2 animation) {
        ViewAnimator.getListener(this.viewAnimator).onAnimationCancel(animation);
    }
}
