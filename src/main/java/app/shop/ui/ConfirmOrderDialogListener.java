/*
 * Dialog button listener that starts the adapter's UnfollowTask with the userId and position held
 * by the FollowingUnfollowClickListener that created it.
 */
package app.shop.ui;

import android.content.DialogInterface;

public class ConfirmOrderDialogListener implements DialogInterface.OnClickListener {

    public final FollowingUnfollowClickListener parent;

    public ConfirmOrderDialogListener(FollowingUnfollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.adapter.new UnfollowTask(parent.item.userId, parent.position).execute();
    }

}
