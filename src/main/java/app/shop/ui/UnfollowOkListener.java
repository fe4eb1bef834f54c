/*
 * Handles the positive button of the unfollow dialog. Its onClick is empty, so the dialog just
 * closes and nothing else happens here.
 */
package app.shop.ui;

import android.content.DialogInterface;

public class UnfollowOkListener implements DialogInterface.OnClickListener{
    public final UnfollowClickListener unfollowClickListener;

    public UnfollowOkListener(UnfollowClickListener unfollowClickListener) {
        this.unfollowClickListener = unfollowClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
