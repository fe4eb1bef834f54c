package app.data;

import android.support.v7.widget.GridLayoutManager;

import java.util.List;

import app.shop.ui.HomeProductItem;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;
    public final List<HomeProductItem> products;

    public GridSpanLookup(GridLayoutManager layoutManager, List<HomeProductItem> products) {
        this.layoutManager = layoutManager;
        this.products = products;
    }

    @Override
    public int getSpanSize(int position) {
        // Position 0 is a full-width header, so data rows are offset by one: position 3 reads
        // index 2 of the adapter's own list, not HomeFragment.listItems, which the
        // loader replaces and fills on its own thread.
        if (position == 0) return layoutManager.getSpanCount();
        final String id = position == 0 ? "" : products.get(position - 1).itemId;
        // The marker ids "is_empty", "is_more" and "is_recommend" also span the full row.
        if (position > 0 && (id.equals("is_empty") || id.equals("is_more") || id.equals("is_recommend"))) return layoutManager.getSpanCount();
        return 1;
    }
}
