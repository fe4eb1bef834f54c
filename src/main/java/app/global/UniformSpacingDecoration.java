/*
 * Gives every RecyclerView item spacing on the left and right and nothing above or below, so
 * neighbours in a row sit twice spacing apart.
 */
package app.global;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = outRect.left = spacing;
    }
}
