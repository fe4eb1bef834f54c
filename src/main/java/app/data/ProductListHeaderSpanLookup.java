/*
 * Sizes cells in the product grid. Header, slider, load-more and short-list rows take the full
 * span count, so each sits alone on its row. Every other item takes one span. The checks read the
 * adapter held statically by ProductListFragment.
 */
package app.data;

import android.support.v7.widget.GridLayoutManager;

public final class ProductListHeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;

    public ProductListHeaderSpanLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
    @Override
    public int getSpanSize(int position) {
        if (ProductListFragment.adapter.isHeader(position) || ProductListFragment.adapter.isSlider(position) || ProductListFragment.adapter.checkLoadMore(position) || ProductListFragment.adapter.isListShort(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
