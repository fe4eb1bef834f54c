/*
 * Checks, after the websocket connects, whether the concert is already paid. It first cancels the
 * fragment's pending hide task, then, if the shared ConcertFragment.connected flag is set, shows
 * an already-paid dialog.
 */
package app.live.ui;

import com.ishowlife.cn.R;

import app.global.AppLog;

/**
 * Websocket连接后检查是否已付款
 */
public class VideoConcertPaidCheckRunnable implements Runnable {
    public final SocketListener listener;

    public VideoConcertPaidCheckRunnable(SocketListener socketListener) {
        this.listener = socketListener;
    }

    @Override
    public void run() {
        if (listener.task.fragment.pendingHandler != null) {
            AppLog.log("reconnectHandler", "reconnectHandler close");
            listener.task.fragment.pendingHandler.removeCallbacks(VideoConcertFragment.getHideTask(listener.task.fragment));
            AppLog.log("reconnectHandler", "After reconnectHandler closed");
        }
        if (ConcertFragment.connected) {
            //已付款提示
            android.support.v7.app.AlertDialog.Builder reconnectDialog = new android.support.v7.app.AlertDialog.Builder(listener.task.fragment.getActivity());
            reconnectDialog.setMessage(R.string.already_pay);
            reconnectDialog.setPositiveButton("ok", new FinishOnClickListener(this));
            reconnectDialog.show();
            // Resetting the shared flag means a later run shows no second dialog until something
            // sets connected again.
            ConcertFragment.connected = false;
        }
    }
}
