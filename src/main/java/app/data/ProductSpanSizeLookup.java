/*
 * Gives each position in FollowingFragment's grid its column width, using the view type reported
 * by FollowingFragment's static followerAdapter. Type 0 and any unknown type take one column.
 * Types 1 and 2 take FollowingFragment.spanCount and so fill a whole row. The stored fragment
 * reference is not used in the calculation.
 */
package app.data;

import android.support.v7.widget.GridLayoutManager;

public class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FollowingFragment followingFragment;

    public ProductSpanSizeLookup(FollowingFragment paramFollowingFragment) {
        this.followingFragment = paramFollowingFragment;
    }

    @Override
    public int getSpanSize(int position) {
        switch (FollowingFragment.followerAdapter.getItemViewType(position)) {
            default:
            case 0:
                return 1;
            case 1:
                return FollowingFragment.spanCount;
            case 2:
                return FollowingFragment.spanCount;
        }
    }
}
