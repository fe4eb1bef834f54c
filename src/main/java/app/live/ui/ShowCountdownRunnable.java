/*
 * Runnable that calls showCountdown on its ConcertFragment, so that the call can be posted or
 * scheduled.
 */
package app.live.ui;

public class ShowCountdownRunnable implements Runnable {
    public final ConcertFragment fragment;

    public ShowCountdownRunnable(ConcertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showCountdown();
        }

}
