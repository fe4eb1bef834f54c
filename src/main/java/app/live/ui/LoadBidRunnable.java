/*
 * Each time it runs, starts a new CartStoreTask for the fragment that owns the cart task.
 */
package app.live.ui;

public class LoadBidRunnable implements Runnable {
    public final LiveProductFragment.AddToCartTask cartTask;

    public LoadBidRunnable(LiveProductFragment.AddToCartTask cartTask) {
        this.cartTask = cartTask;
    }

    @Override
    public void run() {
        this.cartTask.fragment.new CartStoreTask().execute();
    }
}
