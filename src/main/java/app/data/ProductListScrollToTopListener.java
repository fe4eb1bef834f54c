/*
 * Scrolls the static product list back to the top. When count is above 8, it first jumps to
 * position 8, so the smooth scroll runs only from there.
 */
package app.data;

import android.view.View;

public final class ProductListScrollToTopListener implements View.OnClickListener {
    public final int count;

    public ProductListScrollToTopListener(int count) {
        this.count = count;
    }

    @Override
    public void onClick(View view) {
        if (count > 8) ProductListFragment.recyclerView.scrollToPosition(8);
        ProductListFragment.recyclerView.smoothScrollToPosition(0);
    }

}
