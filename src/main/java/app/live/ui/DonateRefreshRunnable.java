/*
 * Posting this runnable makes the donate fragment refresh its countdown through showCutDown.
 */
package app.live.ui;

public class DonateRefreshRunnable implements Runnable {
    public final LiveDonateFragment donateFragment;

    public DonateRefreshRunnable(LiveDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public void run() {
        donateFragment.showCutDown();
    }
}
