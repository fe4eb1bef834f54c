/*
 * Reaches the concert fragment through the listener's connect task and posts its updateRunnable to
 * animHandler, queuing that update instead of running it inline.
 */
package app.live.ui;

public class ConcertReconnectPostRunnable implements Runnable {

    public final LiveSocketListener listener;

    public ConcertReconnectPostRunnable(LiveSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.connectTask.fragment.animHandler.post(listener.connectTask.fragment.updateRunnable);
    }
}
