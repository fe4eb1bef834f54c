/*
 * Detects taps and long presses on RecyclerView items by feeding every intercepted touch event to
 * a GestureDetector backed by ItemGestureListener, which reads childView and recyclerView back
 * through the static getters.
 */
package app.global;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onItemClick(View childView, int position);

        void onItemLongClick(View childView, int position);
    }

    public GestureDetector mGestureDetector;
    public View childView;
    public RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, final ItemClickListener listener) {
        mGestureDetector = new GestureDetector(context, new ItemGestureListener(this, listener));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The detector runs before childView is updated, so a callback fired by this event sees
        // the view stored by the previous event, such as the down event that started a tap.
        mGestureDetector.onTouchEvent(e);
        childView = view.findChildViewUnder(e.getX(), e.getY());
        recyclerView = view;
        // Returning false leaves every event to the RecyclerView and its children, so scrolling
        // and item views keep working, and onTouchEvent above is never called.
        return false;
    }

    public static View getChildView(RecyclerItemClickListener instance) {
        return instance.childView;
    }

    public static RecyclerView getRecyclerView(RecyclerItemClickListener instance) {
        return instance.recyclerView;
    }
}
