/*
 * Runs on the UI thread after a disconnect and posts the fragment's hide task to its
 * pendingHandler.
 */
package app.live.ui;

public class ReconnectPoster implements Runnable {
    public final SocketListener listener;

    public ReconnectPoster(SocketListener socketListener) {
        this.listener = socketListener;
    }

    @Override
    public void run() {
        listener.task.fragment.pendingHandler.post(VideoConcertFragment.getHideTask(listener.task.fragment));
    }
}
