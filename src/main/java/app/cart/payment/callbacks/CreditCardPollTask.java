/*
 * Polls the credit card page's socket state once a second, starting a new WebSocketTask on each
 * tick that finds the activity not connected.
 */
package app.cart.payment.callbacks;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartCreditCard;

/**
 * Starts the socket task while not connected and re-posts the poll runnable every second.
 */
public class CreditCardPollTask implements Runnable {
    public final ActivityCartCreditCard activity;

    public CreditCardPollTask(ActivityCartCreditCard activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.connected) {
                activity.new WebSocketTask().execute();
            }
            // Re-posting keeps the loop alive until StopPollRunnable removes the pending callback;
            // if execute throws, this line is skipped and polling stops.
            activity.handler.postDelayed(activity.pollRunnable, 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
