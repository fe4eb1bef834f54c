/*
 * Tapping opens a confirmation dialog on the adapter's activity. Both button handlers receive this
 * listener, so they read the same adapter and position from it.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ishowlife.cn.R;

/**
 * Delete button of a LiveManageAdapter row. Confirming removes the item at position, and
 * cancelling only closes the dialog.
 */
public class LiveManageDeleteListener implements View.OnClickListener {
    public final LiveManageAdapter adapter;
    /**
     * Fixed when the listener is built; onClick does not look the row up again at tap time.
     */
    public final int position;

    public LiveManageDeleteListener(LiveManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Handing LiveManageDeleteListener.this to each handler keeps the dialog stateless, and
        // each handler reads what it needs from this listener.
        new AlertDialog.Builder(LiveManageAdapter.getActivity(adapter))
                .setMessage(R.string.check_delete_cart)
                .setPositiveButton(R.string.check,
                        new DismissAndRemoveListener(LiveManageDeleteListener.this))
                .setNegativeButton(R.string.cancle,
                        new DismissListener(LiveManageDeleteListener.this))
                .show();
    }
}
