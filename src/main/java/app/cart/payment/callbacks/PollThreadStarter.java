package app.cart.payment.callbacks;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartCreditCard;

/**
 * Restarts polling on a new thread after the socket closes.
 */
public class PollThreadStarter implements Runnable {
    public final CreditCardSocketListener listener;

    public PollThreadStarter(CreditCardSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs the poll runnable once on a new thread; from there it keeps re-posting itself
        // through the activity's handler.
        new Thread(listener.task.activity.pollRunnable).start();
    }
}
