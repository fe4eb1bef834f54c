/*
 * Shows the end-stream confirmation dialog. "ok" passes this runnable to ConfirmEndListener, which
 * reaches the activity through the stream field, and "cancel" goes to CancelDialogListener.
 */
package app.stream.callbacks;

import android.app.AlertDialog;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class EndConfirmRunnable implements Runnable {
    public final ActivityStream stream;

    public EndConfirmRunnable(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(stream)
                .setMessage(stream.getResources().getString(R.string.stream_end_check))
                .setPositiveButton("ok", new ConfirmEndListener(this))
                .setNegativeButton("cancel", new CancelDialogListener(this))
                .show();
    }
}
