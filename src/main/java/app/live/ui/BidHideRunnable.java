/*
 * This delayed task is posted by BidAnimationEndListener and hides the fragment's push image
 * layout through hidePreview.
 */
package app.live.ui;

public class BidHideRunnable implements Runnable {

    public final BidAnimationEndListener listener;

    public BidHideRunnable(BidAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.liveFragment.hidePreview(listener.liveFragment.pushImageLayout);
    }
}
