package app.live.ui;

import android.content.DialogInterface;

/**
 * Negative button of the winner's dialog. It hides the last-minute countdown (8 is GONE) and
 * collapses the product panel if it is visible (0).
 */
public class BidWinCancelListener implements DialogInterface.OnClickListener {
    public final BidStatusRunnable2 this$2;

    public BidWinCancelListener(BidStatusRunnable2 bidStatusRunnable2) {
        this.this$2 = bidStatusRunnable2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.this$2.this$2.task.fragment.biddingLastMinute.setVisibility(8);
        if (this.this$2.this$2.task.fragment.productPanel.getVisibility() == 0) {
            LiveProductFragment liveProductFragment = this.this$2.this$2.task.fragment;
            liveProductFragment.collapseProductPanel(liveProductFragment.productPanel);
        }
    }
}
