package app.data;

import android.support.v7.widget.GridLayoutManager;

/**
 * Header, banner, footer and loading rows of StoreFragment.productAdapter take layoutManager.getSpanCount()
 * spans. Product rows take one. productAdapter must be set before layout.
 */
public final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;

    public HeaderSpanLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (StoreFragment.productAdapter.isFirstRow(position) || StoreFragment.productAdapter.isHeaderRow(position) || StoreFragment.productAdapter.isNoItemRow(position) || StoreFragment.productAdapter.isLoadMoreRow(position)) {
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
