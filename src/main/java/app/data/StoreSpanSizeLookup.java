/*
 * Tells a grid how many columns each item fills, so rows the shared video adapter reports through
 * isNoItem stretch across the grid.
 */
package app.data;

import android.support.v7.widget.GridLayoutManager;

public class StoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final FollowingFragment followingFragment;

    public StoreSpanSizeLookup(FollowingFragment followingFragment) {
        this.followingFragment = followingFragment;
    }

    // Full-span items take the whole row, all others a single column
    @Override
    public int getSpanSize(int position) {
        if (FollowingFragment.videoAdapter.isNoItem(position)) {
            // Assumes videoLayoutManager is a GridLayoutManager; any other type throws
            // ClassCastException here.
            return ((GridLayoutManager)FollowingFragment.videoLayoutManager).getSpanCount();
        } else {
            return 1;
        }
    }
}
