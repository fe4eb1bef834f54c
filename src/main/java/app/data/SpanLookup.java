/*
 * Span sizes for ItemGridFragment's grid: positions the adapter reports as headers fill the whole
 * row, and every other item takes one column.
 */
package app.data;

import android.support.v7.widget.GridLayoutManager;

public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;

    public SpanLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (ItemGridFragment.gridAdapter.isHeaderPosition(position)) return layoutManager.getSpanCount();
        return 1;
    }
}
