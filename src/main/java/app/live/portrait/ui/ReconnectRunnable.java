package app.live.portrait.ui;

import app.global.AppLog;
import app.live.socket.LiveLinkTask;

/**
 * Checks the socket once per second and starts LiveLinkTask whenever it is not open.
 */
public class ReconnectRunnable implements Runnable {
    private final LiveProductFragment fragment;

    public ReconnectRunnable(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            AppLog.log("ws", fragment.getSocket().isOpen() + "");

            if (!fragment.getSocket().isOpen()) {
                new LiveLinkTask(fragment.getActivity(), fragment.getHost(), fragment.getSocket(), fragment.createCallback()).execute();
            }

            // Re-posts itself. Only removeCallbacks in onStreamStop stops the loop, or an
            // exception thrown before this line, which skips the re-post.
            fragment.getReconnectHandler().postDelayed(fragment.getReconnectRunnable(), 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
