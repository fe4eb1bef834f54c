/*
 * Handles the cancel button of the unfollow dialog built by UnfollowClickListener. onClick does
 * nothing, so pressing it only closes the dialog, as AlertDialog buttons do by default.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {
    public final UnfollowClickListener unfollowClickListener;

    public CancelListener(UnfollowClickListener unfollowClickListener) {
        this.unfollowClickListener = unfollowClickListener;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onClick(DialogInterface dialogInterface, int i){

    }
}
