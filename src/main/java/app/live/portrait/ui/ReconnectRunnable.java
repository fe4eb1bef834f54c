/*
 * On each run, checks the fragment's socket and, if it is not open, starts LiveLinkTask with the
 * room id, that socket and a new callback. It then posts fragment.refreshRunnable again after one
 * second.
 */
package app.live.portrait.ui;

import app.global.AppLog;
import app.live.socket.LiveLinkTask;

public class ReconnectRunnable implements Runnable {
    private final LiveProductFragment fragment;

    public ReconnectRunnable(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            AppLog.log("ws", fragment.webSocketClient.isOpen() + "");

            if (!fragment.webSocketClient.isOpen()) {
                new LiveLinkTask(fragment.getActivity(), fragment.roomId, fragment.webSocketClient, fragment.createCallback()).execute();
            }

            // This is inside the try, so if an exception is thrown above (for example when
            // webSocketClient is null), it is logged and this round's repost is skipped.
            fragment.uiHandler.postDelayed(fragment.refreshRunnable, 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
