package app.global;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Unlike the grid decorations, this applies whatever the value of MainActivity.isTablet.
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int rangeStart;
    public int rangeEnd;
    public int firstItem;

    public EdgeSpacingDecoration(int spacing, int rangeStart, int rangeEnd, int firstItem) {
        this.spacing = spacing;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.firstItem = firstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Range rows get productItemWidth per side; other positions below firstItem get no offsets.
        if (rangeStart < position && position <= rangeEnd) {
            outRect.left = MainActivity.productItemWidth;
            outRect.right = MainActivity.productItemWidth;
        } else if (position >= firstItem) {
            int column = (position - firstItem) % MainActivity.productColumns; // item column;
            // With productColumns 2 and spacing 10, the columns get 10/5 and 5/10, so the edges and
            // the gap are all 10.
            outRect.left = spacing - column * spacing / MainActivity.productColumns; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / MainActivity.productColumns; // (column + 1) * ((1f / spanCount) * spacing)
        }
    }
}
