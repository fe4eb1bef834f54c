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
        if (this.this$2.this$2.task.fragment.productPanel.getVisibility() == 0) {
            LiveProductFragment liveProductFragment = this.this$2.this$2.task.fragment;
            liveProductFragment.collapseProductPanel(liveProductFragment.productPanel);
        }
        this.this$2.this$2.task.fragment.finishing = true;
        CartFragment cartFragment = new CartFragment();
        this.this$2.this$2.task.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        android.support.v4.app.FragmentTransaction beginTransaction = this.this$2.this$2.task.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.player_linearlayout, cartFragment, "fragment_cart");
        beginTransaction.commit();
    }
}
