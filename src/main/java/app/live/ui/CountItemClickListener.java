/*
 * Handles a pick in a count chooser dialog: it logs the chosen index and shows the matching entry
 * of VideoProductFragment.count in the fragment's countText.
 */
package app.live.ui;

import android.content.DialogInterface;

public class CountItemClickListener implements DialogInterface.OnClickListener {
    public final LiveProductFragment fragment;

    public CountItemClickListener(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        app.global.AppLog.log("which", which + "");
        // which indexes the shared count list directly, so the dialog's items must be in the same
        // order as that list.
        this.fragment.countText.setText(VideoProductFragment.count.get(which).toString());
    }


}
