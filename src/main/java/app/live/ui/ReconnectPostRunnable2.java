package app.live.ui;

public class ReconnectPostRunnable2 implements Runnable {

    public final LiveSocketListener listener;

    public ReconnectPostRunnable2(LiveSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.connectTask.fragment.animHandler.post(listener.connectTask.fragment.updateRunnable);
    }
}
