/*
 * Adapter position 0 is a header with no entry in HomeFragment.itemSummaries, so position p reads
 * item p - 1.
 */
package app.data;

import android.support.v7.widget.GridLayoutManager;

/**
 * Home grid span sizes. Position 0 and the types "is_empty", "is_more", "is_concert" and
 * "is_donate" take layoutManager.getSpanCount() spans. All other items take one.
 */
public final class ListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;

    public ListSpanSizeLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            String itemType = "";
            if (position == 0) {
                // The header row spans the full width and is returned before any list lookup, so
                // position 0 never touches itemSummaries.
                return layoutManager.getSpanCount();
            }
            if (position != 0) {
                // Example: position 3 reads itemSummaries.get(2). With a span count of 2, an
                // "is_more" item there returns 2, and any other type returns 1.
                itemType = HomeFragment.itemSummaries.get(position - 1).itemType;
            }
            if (position > 0) {
                if (itemType.equals("is_empty")) {
                    return layoutManager.getSpanCount();
                } else if (itemType.equals("is_more")) {
                    return layoutManager.getSpanCount();
                } else if(itemType.equals("is_concert")) {
                    return layoutManager.getSpanCount();
                } else if(itemType.equals("is_donate")) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }

            } else {
                return 1;
            }
        } catch (Exception e) {
            // Any failure falls back to a single span. This covers a position past the end of
            // itemSummaries and a null itemType, where equals throws.
            e.printStackTrace();
            return 1;
        }
    }
}
