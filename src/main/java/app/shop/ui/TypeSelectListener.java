/*
 * Turns a media-type choice into HomeFragment.type, copies it into ProductListFragment.listType
 * and posts 3 to HomeFragment's main-thread handler. Rows 0 to 2 set "0" to "2"; other rows keep
 * the old type, but the copy and the post still happen.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import app.data.ProductListFragment;

public class TypeSelectListener implements DialogInterface.OnClickListener {

    public final TypeDialogOpener typeDialogOpener;

    public TypeSelectListener(TypeDialogOpener typeDialogOpener) {
        this.typeDialogOpener = typeDialogOpener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            HomeFragment.type = "0";
        } else if (which == 1) {
            HomeFragment.type = "1";
        } else if (which == 2) {
            HomeFragment.type = "2";
        }

        // Copied after the branch, so listType always equals HomeFragment.type, even when no
        // branch ran.
        ProductListFragment.listType = HomeFragment.type;
        HomeFragment.postOnMainThread(3);
    }

}
