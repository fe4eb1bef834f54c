/*
 * Handles a pick in the video-type dialog: it sets the shared HomeFragment type, reloads the video
 * list, then closes the dialog.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public class VideoTypeSelectListener implements DialogInterface.OnClickListener {

    public final MoreVideoTypeDialogOpener opener;

    public VideoTypeSelectListener(MoreVideoTypeDialogOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Index 0, 1 or 2 maps to the same digit as text. Any other index keeps the previous type,
        // but the list still reloads.
        if(i == 0)
            HomeFragment.type = "0";
        else if(i == 1)
            HomeFragment.type = "1";
        else if(i == 2)
            HomeFragment.type = "2";

        ActivityMoreVideo.loadVideoList();
        dialogInterface.dismiss();
    }
}
