/*
 * Sets left and right item offsets for a RecyclerView, with wider margins when
 * MainActivity.isTablet is true. On tablets, positions in (rangeStart, rangeEnd] and entries of
 * HomeFragment.productItems whose userId is "is_empty" get four spacings per side, while other
 * positions from firstItem on are split into MainActivity.itemsPerRow columns. Tablet positions
 * below firstItem and outside the range get nothing. On phones each position after rangeStart gets
 * one spacing per side.
 */
package app.global;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.data.HomeFragment;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class EmptySkipSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int rangeStart;
    public int rangeEnd;
    public int firstItem;

    public EmptySkipSpacingDecoration(int spacing, int rangeStart, int rangeEnd, int firstItem) {
        this.spacing = spacing;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.firstItem = firstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (MainActivity.isTablet) {
            if (rangeStart < position && position <= rangeEnd) {
                outRect.left = spacing * 4;
                outRect.right = spacing * 4;
            } else if (position >= firstItem) {
                // The lookup reads productItems at position - 1, so position must be at least 1
                // and within the list.
                String productId = HomeFragment.productItems.get(position - 1).userId;
                if (productId.equals("is_empty")) {
                    outRect.left = spacing * 4;
                    outRect.right = spacing * 4;
                } else {
                    int column = (position - firstItem) % MainActivity.itemsPerRow; // item column;
                    // With itemsPerRow 2 and spacing 10, column 0 gets 10/5 and column 1 gets 5/10.
                    outRect.left = spacing - column * spacing / MainActivity.itemsPerRow; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / MainActivity.itemsPerRow; // (column + 1) * ((1f / spanCount) * spacing)
                    if (column == 0) {
                        // Outer columns get three more spacings: with spacing 10 and two per row,
                        // column 0 ends at left 40, right 5 and column 1 at left 5, right 40.
                        outRect.left += spacing * 3;
                    } else if (column == 1) {
                        outRect.right += spacing * 3;
                    }
                }
            }
        } else {
            if (rangeStart < position) {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }
}
