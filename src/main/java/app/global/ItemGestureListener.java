/*
 * Turns gestures recognised by a GestureDetector into item callbacks: a single tap becomes
 * onItemClick and a long press becomes onItemLongClick, each with the child view under the finger
 * and its adapter position. The view and RecyclerView come from the outer
 * RecyclerItemClickListener, which stores them in onInterceptTouchEvent.
 */
package app.global;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerItemClickListener outer;
    public final RecyclerItemClickListener.ItemClickListener listener;

    public ItemGestureListener(RecyclerItemClickListener outer, RecyclerItemClickListener.ItemClickListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) { //make sure to return true on all tap gesture detectors
        // Nothing is reported when the touch fell between items and no child view was found, or
        // when no listener was given; the tap still returns true.
        if (RecyclerItemClickListener.getChildView(outer) != null && listener != null) {
            listener.onItemClick(RecyclerItemClickListener.getChildView(outer), RecyclerItemClickListener.getRecyclerView(outer).getChildAdapterPosition(RecyclerItemClickListener.getChildView(outer)));
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (RecyclerItemClickListener.getChildView(outer) != null && listener != null) {
            listener.onItemLongClick(RecyclerItemClickListener.getChildView(outer), RecyclerItemClickListener.getRecyclerView(outer).getChildAdapterPosition(RecyclerItemClickListener.getChildView(outer)));
        }
    }
}
