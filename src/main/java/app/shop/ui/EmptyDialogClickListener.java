/*
 * Dialog button listener whose onClick is empty, so pressing its button runs no code of its own;
 * it only holds the FollowingUnfollowClickListener passed in.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public final FollowingUnfollowClickListener parent;

    public EmptyDialogClickListener(FollowingUnfollowClickListener parent) {
        this.parent = parent;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

}
