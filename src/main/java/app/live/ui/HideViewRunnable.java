/*
 * Collapses the fragment's pushImgLayout. ScheduleHideListener posts it two seconds after its own
 * animation ends.
 */
package app.live.ui;

public class HideViewRunnable implements Runnable {
    public final ScheduleHideListener listener;

    public HideViewRunnable(ScheduleHideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.collapseView(this.listener.fragment.pushImgLayout);
    }
}
