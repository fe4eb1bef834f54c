package app.live.ui;

import app.global.AppLog;

/**
 * Runs the link task while the fragment is not paused,
 * then posts the refresh task again one second later.
 */
public class RefreshRunnable implements Runnable {
    public final CreditCardFragment creditCardFragment;

    public RefreshRunnable(CreditCardFragment creditCardFragment) {
        this.creditCardFragment = creditCardFragment;
    }

    @Override
    public void run() {
        try {
            // Polling is skipped while paused, but the task is still re-posted every 1000 ms. The
            // loop ends only when its pending post is removed.
            if (!creditCardFragment.paused) {
                creditCardFragment.new LinkUserTask().execute();
            }
            creditCardFragment.handler.postDelayed(creditCardFragment.refreshTask, 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
