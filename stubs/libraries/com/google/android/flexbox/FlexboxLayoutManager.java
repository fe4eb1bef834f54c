// Stand-in for Google flexbox's com.google.android.flexbox.FlexboxLayoutManager on the support RecyclerView: items left to right, wrapping into rows; scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int scrollOffset, contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every item is laid out on each pass and none is recycled when it scrolls out, unlike the
     * library, which lays out only the visible items.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y - scrollOffset, x + w, y + h - scrollOffset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
