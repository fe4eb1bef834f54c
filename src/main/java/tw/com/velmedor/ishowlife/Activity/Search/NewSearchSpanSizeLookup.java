/*
 * Span sizes for the new-search list, measured against MainActivity.itemsPerRow. On tablets,
 * positions 0 to 2 take a full row and everything after takes one span, without looking at the
 * view type. On other devices, types 3, 4, 6 and 7 take a full row, while type 0, type 5 and any
 * other type take one span.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.support.v7.widget.GridLayoutManager;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public final class NewSearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        if (MainActivity.isTablet) {
            // the first rows take the full width
            if (position <= 2) {
                return MainActivity.itemsPerRow;
            }

            return 1;
        }

        // For example, on a phone with itemsPerRow at 3, a type-6 row spans 3 and a type-5 cell
        // spans 1.
        int type = ActivityNewSearch.adapter.getItemViewType(position);
        switch (type) {
            case 0: {
                return 1;
            }
            case 3: {
                return MainActivity.itemsPerRow;
            }
            case 4: {
                return MainActivity.itemsPerRow;
            }
            case 6: {
                return MainActivity.itemsPerRow;
            }
            case 7: {
                return MainActivity.itemsPerRow;
            }
        }

        return 1;
    }
}
