package app.global;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Like GridSpacingDecoration, but it uses headerMargin and columnCount and adds no extra outer
 * margin.
 */
public class ProductGridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int rangeStart;
    public int rangeEnd;
    public int firstItem;

    public ProductGridSpacingDecoration(int spacing, int rangeStart, int rangeEnd, int firstItem) {
        this.spacing = spacing;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.firstItem = firstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (MainActivity.isTablet) {
            // Range rows use MainActivity.productItemWidth per side instead of a multiple of spacing.
            if (rangeStart < position && position <= rangeEnd) {
                outRect.left = MainActivity.productItemWidth;
                outRect.right = MainActivity.productItemWidth;
            } else if (position >= firstItem) {
                int column = (position - firstItem) % MainActivity.productColumns; // item column;
                // With productColumns 3 and spacing 9, the columns get 9/3, 6/6 and 3/9, so every
                // edge and gap is 9; integer division can lose a pixel.
                outRect.left = spacing - column * spacing / MainActivity.productColumns; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / MainActivity.productColumns; // (column + 1) * ((1f / spanCount) * spacing)
            }
        } else {
            // List layout ignores rangeEnd and firstItem.
            if (rangeStart < position) {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }
}
