/*
 * Calls the fragment's slideDownPanel with the listener's panel as both view arguments and true.
 * It reaches the fragment and the panel through ScheduleHideAnimationListener.
 */
package app.live.portrait.ui;

public class ShowLayoutRunnable implements Runnable {
    private final ScheduleHideAnimationListener listener;

    public ShowLayoutRunnable(ScheduleHideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.slideDownPanel(listener.panel, listener.panel, true);
    }
}
