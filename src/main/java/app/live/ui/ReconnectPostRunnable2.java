package app.live.ui;

public class ReconnectPostRunnable2 implements Runnable {

    public final ConcertSocketListener listener;

    public ReconnectPostRunnable2(ConcertSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handler.concert.animHandler.post(ConcertFragment.getUpdateRunnable(listener.handler.concert));
    }
}
