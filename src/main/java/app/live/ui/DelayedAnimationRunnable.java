/*
 * When run, passes the concert fragment's pushImageLayout to hideItemPanel; AnimationEndListener
 * posts it two seconds after an animation ends.
 */
package app.live.ui;

public class DelayedAnimationRunnable implements Runnable {

    public final AnimationEndListener listener;

    public DelayedAnimationRunnable(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ConcertFragment fragment = listener.concertFragment;
        fragment.hideItemPanel(fragment.pushImageLayout);
    }
}
