package app.global;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe to reveal for RecyclerView rows. Dragging a row to the left scrolls it so its hidden part,
 * getViewWidth wide, comes into view; on release the row snaps open or closed. While a row is
 * open, a touch on any other row only closes it.
 */
public class RecyclerTouchHelper implements RecyclerView.OnItemTouchListener {

    public interface TouchCallback {
        int getViewWidth(RecyclerView.ViewHolder holder);

        View findChildViewUnder(float x, float y);

        RecyclerView.ViewHolder getChildViewHolder(View child);
    }

    public final TouchCallback callback;
    public final int touchSlop;
    public View swipedView;
    public int swipeWidth;
    public Animator animator;
    /**
     * Set when the swiped row is closing, so the end of its animation forgets it.
     */
    public boolean pendingRemoval;
    public boolean dragging;
    public float downX, downY, lastX;

    public RecyclerTouchHelper(Context context, TouchCallback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setAnimator(RecyclerTouchHelper helper, Animator animator) {
        helper.animator = animator;
    }

    public static boolean isPendingRemoval(RecyclerTouchHelper helper) {
        return helper.pendingRemoval;
    }

    public static void setSwipedView(RecyclerTouchHelper helper, View view) {
        helper.swipedView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // No new gesture starts while a row is still animating.
        if (animator != null) {
            return true;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                View child = callback.findChildViewUnder(e.getX(), e.getY());
                if (swipedView != null && swipedView.getScrollX() > 0 && child != swipedView) {
                    smoothScrollTo(0);
                    return true;
                }
                swipedView = child;
                swipeWidth = child == null ? 0 : callback.getViewWidth(callback.getChildViewHolder(child));
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (swipedView != null && swipeWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = e.getX();
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (!dragging || swipedView == null) {
            return;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int scrollX = swipedView.getScrollX() + (int) (lastX - e.getX());
                swipedView.scrollTo(Math.max(0, Math.min(swipeWidth, scrollX)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half of the hidden width the row opens, otherwise it closes again.
                smoothScrollTo(swipedView.getScrollX() > swipeWidth / 2 ? swipeWidth : 0);
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void smoothScrollTo(int scrollX) {
        pendingRemoval = scrollX == 0;
        animator = ObjectAnimator.ofInt(swipedView, "scrollX", swipedView.getScrollX(), scrollX);
        animator.setDuration(200);
        animator.addListener(new SwipeAnimatorListener(this));
        animator.start();
    }
}
