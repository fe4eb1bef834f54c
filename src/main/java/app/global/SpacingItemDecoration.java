/*
 * Sets horizontal item offsets for a RecyclerView of products, with separate rules for tablets and
 * phones chosen by MainActivity.isTablet. On tablets, positions inside the range (firstPosition,
 * lastPosition] get a wide margin. Grid positions from gridStart on get per-column spacing, except
 * that the "is_empty" and "load_more" entries of ProductListFragment.items get the wide margin.
 * Top and bottom offsets are never set.
 */
package app.global;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.data.ProductListFragment;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int firstPosition;
    public int lastPosition;
    public int gridStart;
    public int listType;

    public SpacingItemDecoration(int spacing, int firstPosition, int lastPosition, int gridStart, int listType) {
        this.spacing = spacing;
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
        this.gridStart = gridStart;
        this.listType = listType;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (MainActivity.isTablet) {
            // True for positions at or before firstPosition or after lastPosition. The else branch
            // handles the range between them.
            if (firstPosition >= position || position > lastPosition) {
                if (position >= gridStart) {

                    String cartId = null;
                    // The items index is position - 2 for listType 1 and position - 1 for
                    // listType 2.
                    if (listType == 1)
                        cartId = ProductListFragment.items.get(position - 2).vidId;
                    else if (listType == 2)
                        cartId = ProductListFragment.items.get(position - 1).vidId;

                    // The wide margin of four times spacing matches the one given to positions
                    // inside the range.
                    if (cartId.equals("is_empty") || cartId.equals("load_more")) {
                        rect.left = spacing * 4;
                        rect.right = spacing * 4;
                    } else {
                        if (listType == 1) {
                            // Grid
                            int gridColumn = (position - gridStart) % MainActivity.productColumns;

                            // Uses integer math divided by productColumns, which must be nonzero.
                            // Example with spacing 8, two columns and gridStart 3: position 3 is
                            // column 0 with left 8 and right 4, and left then becomes 32. Position
                            // 4 is column 1 with left 4 and right 8, and right then becomes 32. So
                            // the outer edges get 32 and the gap between the two items is 8.
                            rect.left = spacing - gridColumn * spacing / MainActivity.productColumns; // spacing - column * ((1f / spanCount) * spacing)
                            rect.right = (gridColumn + 1) * spacing / MainActivity.productColumns; // (column + 1) * ((1f / spanCount) * spacing)

                            if (gridColumn == 0) {
                                rect.left += spacing * 3;
                            } else if (gridColumn == 1) {
                                rect.right += spacing * 3;
                            }
                        }
                    }

                }
            } else {
                rect.left = spacing * 4;
                rect.right = spacing * 4;
            }
        } else {
            // On phones, only positions after firstPosition get padding; positions up to it get no
            // offsets from this method.
            if (firstPosition < position) {
                rect.left = spacing;
                rect.right = spacing;
            }
        }
    }
}
