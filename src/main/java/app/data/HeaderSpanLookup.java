package app.data;

import android.support.v7.widget.GridLayoutManager;

/**
 * Header, banner, footer and loading rows of StoreFragment.productAdapter take layoutManager.am()
 * spans. Product rows take one. productAdapter must be set before layout.
 */
public final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;

    public HeaderSpanLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (StoreFragment.productAdapter.isHeaderPosition(position) || StoreFragment.productAdapter.isBannerPosition(position) || StoreFragment.productAdapter.isFooterPosition(position) || StoreFragment.productAdapter.isLoadingPosition(position)) {
            return layoutManager.am();
        } else {
            return 1;
        }
    }
}
