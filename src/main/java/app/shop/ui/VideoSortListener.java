/*
 * Stores a sort dialog's chosen position as the text HomeFragment.filterName, reloads
 * ActivityMoreVideo's list, then closes the dialog. Example: row 1 gives "1".
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public class VideoSortListener implements DialogInterface.OnClickListener {

    public final SortOpenClickListener sortOpenClickListener;

    public VideoSortListener(SortOpenClickListener sortOpenClickListener) {
        this.sortOpenClickListener = sortOpenClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeFragment.filterName = String.valueOf(which);
        ActivityMoreVideo.loadVideoList();

        // Dismissed after the reload has been started, so the dialog closes once the new filter is
        // applied.
        dialog.dismiss();
    }
}
