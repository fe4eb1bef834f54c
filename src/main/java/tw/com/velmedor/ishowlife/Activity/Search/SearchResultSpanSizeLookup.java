/*
 * Span sizes for the search results against MainActivity.itemsPerRow. On tablets, only type 0
 * takes the full row and every other type takes one span. On phones this is reversed: type 0 takes
 * one span, while types 3, 4, 6 and 7 take the full row.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.support.v7.widget.GridLayoutManager;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public final class SearchResultSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        if (MainActivity.isTablet) {
            // only type 0 takes the full width
            if (ActivitySearchResult.resultAdapter.getItemViewType(position) != 0) {
                return 1;
            }

            return MainActivity.itemsPerRow;
        }
        
        // For example, on a phone with itemsPerRow at 2, a type-4 row spans 2, and type 0, type 5
        // and unlisted types span 1.
        int type = ActivitySearchResult.resultAdapter.getItemViewType(position);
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
