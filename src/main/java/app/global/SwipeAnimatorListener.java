/*
 * Clears the helper's animator reference when a swipe animation ends or is cancelled, and logs
 * each event. On a normal end it also clears the swiped view, but only if the helper reports a
 * pending removal; a cancel leaves the swiped view set.
 */
package app.global;

import android.animation.Animator;
import android.view.View;

public class SwipeAnimatorListener implements Animator.AnimatorListener {
    public final RecyclerTouchHelper helper;

    public SwipeAnimatorListener(RecyclerTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationCancel(Animator a) {
        RecyclerTouchHelper.setAnimator(helper, null);
        AppLog.info("ItemSwipeHelper", "onAnimationCancel");
    }

    @Override
    public void onAnimationEnd(Animator a) {
        RecyclerTouchHelper.setAnimator(helper, null);
        if (RecyclerTouchHelper.isPendingRemoval(helper)) {
            RecyclerTouchHelper.setSwipedView(helper, (View) null);
        }
        AppLog.info("ItemSwipeHelper", "onAnimationEnd");
    }

    @Override
    public void onAnimationRepeat(Animator a) {
    }

    @Override
    public void onAnimationStart(Animator a) {
    }
}
