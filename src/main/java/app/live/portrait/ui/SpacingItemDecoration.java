/*
 * Adds spacing around every RecyclerView row: left, right and below each row, plus a top offset
 * for the first row only.
 */
package app.live.portrait.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Only adapter position 0 gets a top offset, so neighbouring rows share one gap. With
        // spacing 8, the first row has 8 above it and every row has 8 below it.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
    }

}
