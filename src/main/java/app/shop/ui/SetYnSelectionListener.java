/*
 * Applies the video-type choice: indices 0, 1 and 2 set VideoFragment.typeId to the same digit,
 * and then the videos reload.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.store.detail.VideoFragment;

public class SetYnSelectionListener implements DialogInterface.OnClickListener {
    public final ListPickerListener listPickerListener;

    public SetYnSelectionListener(ListPickerListener listPickerListener) {
        this.listPickerListener = listPickerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            VideoFragment.typeId = "0";
        }
        else if (which == 1) {
            VideoFragment.typeId = "1";
        }
        else if (which == 2) {
            VideoFragment.typeId = "2";
        }

        // Any other index keeps the previous typeId but the reload still runs, so index 3 reloads
        // with the old filter.
        VideoFragment.loadVideos();

        dialog.dismiss();
    }
}
