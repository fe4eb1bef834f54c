/*
 * Gives every RecyclerView item gap on the left and right and twice gap below, so with gap 8,
 * neighbours sit 16 apart both across and down.
 */
package app.global;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int gap;

    public ItemSpacingDecoration(int gap) {
        this.gap = gap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = gap;
        outRect.right = gap;
        outRect.bottom = gap * 2;
    }
}
