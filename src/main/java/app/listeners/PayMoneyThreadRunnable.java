/*
 * Starts one run of the payment heartbeat on a new background thread rather than through the
 * handler. It is posted to the UI thread from the disconnect callback.
 */
package app.listeners;

import tw.com.velmedor.ishowlife.Activity.ActivityPayMoney;

public class PayMoneyThreadRunnable implements Runnable{
    private final PayMoneySocketListener listener;

    public PayMoneyThreadRunnable(PayMoneySocketListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        new Thread(ActivityPayMoney.getHeartbeatRunnable(this.listener.task.activity)).start();
    }
}
