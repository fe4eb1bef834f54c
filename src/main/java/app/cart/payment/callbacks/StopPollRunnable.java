/*
 * Removes pending poll callbacks from the credit card page's handler once the socket has
 * connected.
 */
package app.cart.payment.callbacks;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartCreditCard;

/**
 * Stops polling once the socket is connected.
 */
public class StopPollRunnable implements Runnable {
    public final CreditCardSocketListener listener;

    public StopPollRunnable(CreditCardSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // connected is re-checked here because a disconnect may land between posting and running;
        // time must also be non-zero.
        if (listener.task.activity.connected) {
            if (listener.task.activity.time != 0) {
                listener.task.activity.handler.removeCallbacks(listener.task.activity.pollRunnable);
            }
        }
    }
}
