/*
 * Dialog button handler that dismisses its dialog, collapses a visible product panel, sets the
 * product fragment's finishing flag, and swaps a new CartFragment into the player_linearlayout
 * container under the tag "fragment_cart".
 */
package app.live.ui;

import android.content.DialogInterface;
import android.view.View;

import com.ishowlife.cn.R;

public class BidWonFragmentListener implements DialogInterface.OnClickListener {
    public final LiveProductBidStatusRunnable statusRunnable;

    public BidWonFragmentListener(LiveProductBidStatusRunnable statusRunnable) {
        this.statusRunnable = statusRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.statusRunnable.listener.task.fragment.productPanel.getVisibility() == View.VISIBLE) {
            LiveProductFragment liveProductFragment = this.statusRunnable.listener.task.fragment;
            liveProductFragment.collapseProductPanel(liveProductFragment.productPanel);
        }
        this.statusRunnable.listener.task.fragment.finishing = true;
        CartFragment cartFragment = new CartFragment();
        this.statusRunnable.listener.task.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // This transaction is the one that gets committed, through the activity's support fragment
        // manager, so getActivity must be non-null when the button is pressed.
        android.support.v4.app.FragmentTransaction beginTransaction = this.statusRunnable.listener.task.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment occupies player_linearlayout and adds the cart there,
        // so findFragmentByTag("fragment_cart") can locate it afterwards.
        beginTransaction.replace(R.id.player_linearlayout, cartFragment, "fragment_cart");
        beginTransaction.commit();
    }
}
