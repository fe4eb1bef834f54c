/*
 * Maps the tapped option to HomeFragment.sortOrder, then calls ActivityMoreVideo.loadVideoList()
 * and closes the dialog.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public class VideoOptionDialogListener implements DialogInterface.OnClickListener {
    public final ListDialogClickListener listener;

    public VideoOptionDialogListener(ListDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes 0 to 2 become the same digit as a string; any other index keeps the old
        // sortOrder but still reloads.
        if (which == 0) {
            HomeFragment.sortOrder = "0";
        } else if (which == 1) {
            HomeFragment.sortOrder = "1";
        } else if (which == 2) {
            HomeFragment.sortOrder = "2";
        }
        ActivityMoreVideo.loadVideoList();
        dialog.dismiss();
    }

}
