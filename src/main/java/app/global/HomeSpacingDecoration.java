/*
 * Sets the left and right offsets for items in the home list. On tablets, items in the range and
 * items after a concert, donate, more or empty tag get four times spacing on each side. Items from
 * skipCount on are spaced as a grid of MainActivity.itemsPerRow columns. On phones, every position
 * after fromIndex gets spacing on each side.
 */
package app.global;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.data.HomeFragment;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class HomeSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public int fromIndex;

    public int toIndex;

    public int skipCount;

    public HomeSpacingDecoration(int spacing, int fromIndex, int toIndex, int skipCount) {
        this.spacing = spacing;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.skipCount = skipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int space = 0;

        if (MainActivity.isTablet) {

            // The lower bound is exclusive and the upper bound inclusive, so fromIndex 2 and
            // toIndex 4 match positions 3 and 4.
            if (fromIndex < position && position <= toIndex) {
                space = spacing * 4;
                outRect.left = space;
                outRect.right = space;
            } else {
                // Outside the range, positions below skipCount keep zero offsets.
                if (position >= skipCount) {

                    // This reads the summary one before position, so skipCount must be at least 1.
                    if (HomeFragment.itemSummaries.get(position - 1).tag.equals("is_concert")
                            || HomeFragment.itemSummaries.get(position - 1).tag.equals("is_donate")
                            || HomeFragment.itemSummaries.get(position - 1).tag.equals("is_more")
                            || HomeFragment.itemSummaries.get(position - 1).tag.equals("is_empty")) {
                        space = spacing * 4;
                        outRect.left = space;
                        outRect.right = space;
                    } else {
                        // Columns count from skipCount, so the first grid item falls in column 0.
                        int newPosition = position - skipCount;
                        int column = newPosition % MainActivity.itemsPerRow;
                        // With itemsPerRow 2 and spacing 8, column 0 gets left 8+24=32 and right 4.
                        // Column 1 gets left 4 and right 8+24=32. The inner gap is 4+4=8.
                        outRect.left = spacing - column * spacing / MainActivity.itemsPerRow; // spacing - column * ((1f / spanCount) * spacing)
                        outRect.right = (column + 1) * spacing / MainActivity.itemsPerRow; // (column + 1) * ((1f / spanCount) * spacing)
                        // Only columns 0 and 1 get the extra three times spacing on their outer
                        // edge; any further column keeps just its grid share.
                        if (column == 0) {
                            outRect.left += spacing * 3;
                        } else if (column == 1) {
                            outRect.right += spacing * 3;
                        }
                    }
                }
            }
        } else {

            if (fromIndex < position) {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }
}
