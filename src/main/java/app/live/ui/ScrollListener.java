/*
 * Scroll listener for the cart fragment's RecyclerView that only logs scroll state changes and
 * otherwise keeps the default RecyclerView behaviour.
 */
package app.live.ui;

import android.support.v7.widget.RecyclerView;

import app.global.AppLog;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final CartFragment cartFragment;

    public ScrollListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Defers to the base class; scrolling by dx and dy does nothing else.
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        AppLog.log("ListView", "onScrollStateChanged");
    }
}
