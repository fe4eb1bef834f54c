package app.live.ui;

import android.support.v7.app.AlertDialog;

import com.ishowlife.cn.R;

import app.global.AppLog;

public class PaidNoticeRunnable implements Runnable {

    public final ConcertSocketListener listener;

    public PaidNoticeRunnable(ConcertSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        if (listener.handler.concert.animHandler != null) {
            AppLog.log("reconnectHandler", "reconnectHandler close");
            listener.handler.concert.animHandler.removeCallbacks(ConcertFragment.getUpdateRunnable(listener.handler.concert));
            AppLog.log("reconnectHandler", "After reconnectHandler closed");
        }

        if (ConcertFragment.connected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(listener.handler.concert.getActivity());
            builder.setMessage(R.string.already_pay)
                    .setCancelable(false)
                    .setPositiveButton("ok", new ExitLiveDialogListener(this));

            builder.show();
            ConcertFragment.connected = false;
        }

    }
}
