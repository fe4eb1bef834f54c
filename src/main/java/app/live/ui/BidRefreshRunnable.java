/*
 * Posting this runnable makes the live product fragment redraw its countdown through
 * showCountdown.
 */
package app.live.ui;

public class BidRefreshRunnable implements Runnable {

    public final LiveProductFragment liveFragment;

    public BidRefreshRunnable(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void run() {
        liveFragment.showCountdown();
    }
}
