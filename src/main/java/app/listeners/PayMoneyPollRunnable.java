/*
 * Heartbeat step for the payment screen: it opens a payment socket task whenever autoReconnect is
 * off, then re-posts the heartbeat one second later.
 */
package app.listeners;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.ActivityPayMoney;

public class PayMoneyPollRunnable implements Runnable{
    private final ActivityPayMoney activity;

    public PayMoneyPollRunnable(ActivityPayMoney money){
        this.activity = money;
    }

    @Override
    public void run() {
        try {
            if (!activity.autoReconnect) {
                activity.new PayWebSocketTask().execute();
            }
            // The repost keeps the loop alive; the connect callback's remove-callbacks runnable is
            // what stops it.
            activity.handler.postDelayed(ActivityPayMoney.getHeartbeatRunnable(activity), 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
