package app.live.ui;

import android.content.DialogInterface;

import com.ishowlife.cn.R;

/**
 * Positive button of the winner's dialog. It collapses a visible product panel, sets finishing,
 * then commits a transaction with a CartFragment in player_linearlayout, tagged "fragment_cart".
 */
public class BidWonFragmentListener implements DialogInterface.OnClickListener {
    public final BidStatusRunnable2 this$2;

    public BidWonFragmentListener(BidStatusRunnable2 bidStatusRunnable2) {
        this.this$2 = bidStatusRunnable2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.this$2.this$2.this$1.this$0.productPanel.getVisibility() == 0) {
            LiveProductFragment liveProductFragment = this.this$2.this$2.this$1.this$0;
            liveProductFragment.collapseProductPanel(liveProductFragment.productPanel);
        }
        this.this$2.this$2.this$1.this$0.finishing = true;
        CartFragment cartFragment = new CartFragment();
        this.this$2.this$2.this$1.this$0.getActivity().getSupportFragmentManager().beginTransaction();
        a.b.h.a.G beginTransaction = this.this$2.this$2.this$1.this$0.getActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.b(R.id.player_linearlayout, cartFragment, "fragment_cart");
        beginTransaction.commit();
    }
}
