/*
 * Applies the video-sort choice: indices 0, 1 and 2 set VideoFragment.statusId to the same digit,
 * and then the videos reload.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.store.detail.VideoFragment;

public class SetZnSelectionListener implements DialogInterface.OnClickListener {
    public final ListPickerTwoListener listPickerTwoListener;

    public SetZnSelectionListener(ListPickerTwoListener listPickerTwoListener) {
        this.listPickerTwoListener = listPickerTwoListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            VideoFragment.statusId = "0";
        }
        else if (which == 1) {
            VideoFragment.statusId = "1";
        }
        else if (which == 2) {
            VideoFragment.statusId = "2";
        }

        // Any other index keeps the previous statusId but the reload still runs, so index 3
        // reloads with the old filter.
        VideoFragment.loadVideos();

        dialog.dismiss();
    }
}
