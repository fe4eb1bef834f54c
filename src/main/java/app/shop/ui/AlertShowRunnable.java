/*
 * Shows a dialog with the go_web_live message on the activity that LiveManageAdapter.getActivity
 * returns for the click listener's adapter. Its ok button is handled by a
 * WebLiveNoticeDismissListener, which is given this runnable.
 */
package app.shop.ui;

import android.app.AlertDialog;

import com.ishowlife.cn.R;

public class AlertShowRunnable implements Runnable {
    public final RunOnUiClickListener runOnUiClickListener;

    public AlertShowRunnable(RunOnUiClickListener runOnUiClickListener) {
        this.runOnUiClickListener = runOnUiClickListener;
    }

    @Override
    public void run() {
        // The builder and the message both use that same activity, so it must be non-null when
        // run() executes.
        new AlertDialog.Builder(LiveManageAdapter.getActivity(runOnUiClickListener.adapter))
                .setMessage(LiveManageAdapter.getActivity(runOnUiClickListener.adapter).getResources().getString(R.string.go_web_live))
                .setPositiveButton("ok",
                        new WebLiveNoticeDismissListener(AlertShowRunnable.this))
                .show();
    }
}
