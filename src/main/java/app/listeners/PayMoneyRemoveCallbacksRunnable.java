/*
 * Runs on the UI thread after the payment socket connects and cancels the queued heartbeat.
 */
package app.listeners;

import tw.com.velmedor.ishowlife.Activity.ActivityPayMoney;

public class PayMoneyRemoveCallbacksRunnable implements Runnable{
    private final PayMoneySocketListener listener;

    public PayMoneyRemoveCallbacksRunnable(PayMoneySocketListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // onConnected sets autoReconnect before posting this, and each disconnect sets time to 1.
        // While time is still 0, the heartbeat stays queued.
        if (this.listener.task.activity.autoReconnect && this.listener.task.activity.time != 0) {
            this.listener.task.activity.handler.removeCallbacks(ActivityPayMoney.getHeartbeatRunnable(this.listener.task.activity));
        }
    }
}
