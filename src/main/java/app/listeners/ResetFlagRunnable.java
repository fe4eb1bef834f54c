package app.listeners;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Reset the 'is navigating' flag for the main activity.
 */
public class ResetFlagRunnable implements Runnable {

    private final MainActivity activity;

    public ResetFlagRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only clears the flag, on whichever thread runs this; nothing else changes.
        activity.exitPending = false;
    }
}
