/*
 * Reacts to a paid notice from the live socket. It removes the concert fragment's pending
 * updateRunnable from animHandler. If the static connected flag is set, it also shows a
 * non-cancelable already-paid alert whose ok button runs ExitLiveDialogListener.
 */
package app.live.ui;

import android.support.v7.app.AlertDialog;

import com.ishowlife.cn.R;

import app.global.AppLog;

public class PaidNoticeRunnable implements Runnable {

    public final LiveSocketListener listener;

    public PaidNoticeRunnable(LiveSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // Removing the callback stops further scheduled runs of updateRunnable, including the
        // reconnect check it posts.
        if (listener.connectTask.fragment.animHandler != null) {
            AppLog.log("reconnectHandler", "reconnectHandler close");
            listener.connectTask.fragment.animHandler.removeCallbacks(listener.connectTask.fragment.updateRunnable);
            AppLog.log("reconnectHandler", "After reconnectHandler closed");
        }

        if (ConcertFragment.connected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(listener.connectTask.fragment.getActivity());
            builder.setMessage(R.string.already_pay)
                    .setCancelable(false)
                    .setPositiveButton("ok", new ExitLiveDialogListener(this));

            builder.show();
            // Clearing the flag right after showing the alert means a repeat notice will not open
            // a second dialog.
            ConcertFragment.connected = false;
        }

    }
}
