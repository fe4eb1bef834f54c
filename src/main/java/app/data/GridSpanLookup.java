package app.data;

import android.support.v7.widget.GridLayoutManager;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;

    public GridSpanLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Position 0 is a full-width header, so data rows are offset by one: position 3 reads
        // listItems index 2.
        if (position == 0) return layoutManager.getSpanCount();
        final String id = position == 0 ? "" : HomeFragment.listItems.get(position - 1).itemId;
        // The marker ids "is_empty", "is_more" and "is_recommend" also span the full row.
        if (position > 0 && (id.equals("is_empty") || id.equals("is_more") || id.equals("is_recommend"))) return layoutManager.getSpanCount();
        return 1;
    }
}
