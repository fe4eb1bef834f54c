package app.live.ui;

import android.content.DialogInterface;

/**
 * Button of the dialog shown to users who did not win. It hides the last-minute countdown (8 is
 * GONE) and collapses a visible product panel.
 */
public class BidLostCancelListener implements DialogInterface.OnClickListener {
    public final BidStatusRunnable2 this$2;

    public BidLostCancelListener(BidStatusRunnable2 bidStatusRunnable2) {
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
