/*
 * Dialog button handler that dismisses the dialog, sets the fragment's biddingLastMinute view to
 * GONE and, if productPanel is visible, collapses it through the fragment's collapseProductPanel
 * method.
 */
package app.live.ui;

import android.content.DialogInterface;
import android.view.View;

public class BidWinCancelListener implements DialogInterface.OnClickListener {
    public final LiveProductBidStatusRunnable statusRunnable;

    public BidWinCancelListener(LiveProductBidStatusRunnable statusRunnable) {
        this.statusRunnable = statusRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.statusRunnable.listener.task.fragment.biddingLastMinute.setVisibility(View.GONE);
        // The panel is collapsed only from the VISIBLE state, so pressing this button after the
        // panel is already closed changes nothing beyond the two steps above.
        if (this.statusRunnable.listener.task.fragment.productPanel.getVisibility() == View.VISIBLE) {
            LiveProductFragment liveProductFragment = this.statusRunnable.listener.task.fragment;
            liveProductFragment.collapseProductPanel(liveProductFragment.productPanel);
        }
    }
}
