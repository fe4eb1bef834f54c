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
        if (ActivityCartCreditCard.isConnected(listener.task.activity)) {
            // Polling is removed only when both hold: connected, and time nonzero, which the close
            // handler sets to 1.
            if (ActivityCartCreditCard.getTime(listener.task.activity) != 0) {
                ActivityCartCreditCard.getHandler(listener.task.activity).removeCallbacks(ActivityCartCreditCard.getPollRunnable(listener.task.activity));
            }
        }
    }
}
