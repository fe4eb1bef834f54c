/*
 * Span sizes for the new-search grid. View types 3 to 7 fill a whole row of
 * MainActivity.productColumns spans, and type 2 or any other type takes one span.
 * ActivityNewSearch.adapter must be set before the grid lays out.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.support.v7.widget.GridLayoutManager;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public final class NewSearchGridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        // For example, with productColumns at 2, a type-5 row spans 2, while type-2 cells sit two
        // to a row.
        int type = ActivityNewSearch.adapter.getItemViewType(position);
        switch (type) {
            case 2:
            default: {
                return 1;
            }
            case 3: {
                return MainActivity.productColumns;
            }
            case 4: {
                return MainActivity.productColumns;
            }
            case 5: {
                return MainActivity.productColumns;
            }
            case 6: {
                return MainActivity.productColumns;
            }
            case 7: {
                return MainActivity.productColumns;
            }
        }
    }
}
