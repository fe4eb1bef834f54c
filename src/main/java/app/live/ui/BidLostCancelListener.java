/*
 * Dialog button handler that closes its dialog and hides the product fragment's biddingLastMinute
 * view, which it reaches through statusRunnable, listener and task. It collapses productPanel only
 * when that panel is showing.
 */
package app.live.ui;

import android.content.DialogInterface;
import android.view.View;

public class BidLostCancelListener implements DialogInterface.OnClickListener {
    public final LiveProductBidStatusRunnable statusRunnable;

    public BidLostCancelListener(LiveProductBidStatusRunnable statusRunnable) {
        this.statusRunnable = statusRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.statusRunnable.listener.task.fragment.biddingLastMinute.setVisibility(View.GONE);
        // The visibility check means collapseProductPanel runs only for a panel that is currently
        // VISIBLE; a hidden or GONE panel is left alone.
        if (this.statusRunnable.listener.task.fragment.productPanel.getVisibility() == View.VISIBLE) {
            LiveProductFragment liveProductFragment = this.statusRunnable.listener.task.fragment;
            liveProductFragment.collapseProductPanel(liveProductFragment.productPanel);
        }
    }
}
