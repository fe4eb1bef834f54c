/*
 * Gives header, search and placeholder rows the full row width and each product one span. With 2
 * spans, for example, a header returns 2 and a product returns 1. It reads fragment.adapter on
 * every call.
 */
package app.store.detail;

import android.support.v7.widget.GridLayoutManager;

public class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ProductFragment fragment;
    public final GridLayoutManager layoutManager;

    public ProductSpanSizeLookup(ProductFragment frag, GridLayoutManager manager) {
        fragment = frag;
        layoutManager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.isHeader(position)||
                fragment.adapter.isSearchRow(position)||
                fragment.adapter.isPlaceholder(position)
                ? layoutManager.getSpanCount() : 1;
    }
}
