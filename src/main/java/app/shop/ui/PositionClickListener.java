/*
 * Stores a tapped payment option's row position in the static PaymentFragment.position, then
 * redraws every row so each can compare itself against that shared value.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppLog;
import app.live.ui.PaymentFragment;

public class PositionClickListener implements View.OnClickListener {
    public final PaymentWayAdapter adapter;
    public final int position;

    public PositionClickListener(PaymentWayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        PaymentFragment.position = position;
        AppLog.debug("position", PaymentFragment.position + "");
        adapter.notifyDataSetChanged();
    }
}
