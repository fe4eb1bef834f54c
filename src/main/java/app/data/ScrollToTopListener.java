/*
 * Scrolls the store list back to the top. Past a threshold of 30, it first jumps to row 25, so the
 * smooth scroll covers at most 25 rows.
 */
package app.data;

import android.view.View;

public final class ScrollToTopListener implements View.OnClickListener {
    public final int threshold;

    public ScrollToTopListener(int threshold) {
        this.threshold = threshold;
    }


    @Override
    public void onClick(View v) {
        if (threshold > 30) {
            StoreFragment.productList.scrollToPosition(25);
        }
        StoreFragment.productList.smoothScrollToPosition(0);
    }
}
