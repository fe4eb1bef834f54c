/*
 * Builds and shows a new unfollow confirmation dialog on every tap, with its message and button
 * labels taken from string resources through the adapter's context.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ishowlife.cn.R;

/**
 * Asks for confirmation before unfollowing. Only OK hands this listener, with its adapter, item
 * and position, to ConfirmOrderDialogListener; Cancel changes nothing.
 */
public class FollowingUnfollowClickListener implements View.OnClickListener {
    public final FollowingAdapter adapter;
    public final int position;
    public final UserItem item;

    /**
     * The item comes before the position here, unlike the field order. Both are fixed at
     * construction, so they describe the row as it was when this listener was made.
     */
    public FollowingUnfollowClickListener(FollowingAdapter adapter, UserItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the adapter's context, so that context must still be usable when
        // the row is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(FollowingAdapter.getContext(adapter));
        builder.setMessage(FollowingAdapter.getContext(adapter).getString(R.string.unfollow_list));
        builder.setPositiveButton(FollowingAdapter.getContext(adapter).getString(R.string.ok), new ConfirmOrderDialogListener(this));
        builder.setNegativeButton(FollowingAdapter.getContext(adapter).getString(R.string.cancle), new EmptyDialogClickListener(this));
        builder.show();

    }
}
