package app.live.ui;

public class ReconnectRunnable implements Runnable {
    public final LiveDonateFragment fragment;

    public ReconnectRunnable(LiveDonateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            app.global.AppLog.log("ws", LiveDonateFragment.ws.isOpen() + "");
            // Only a closed socket is disconnected and reopened with a new WebSocketTask. An open
            // one is just checked again.
            if (!LiveDonateFragment.ws.isOpen()) {

                LiveDonateFragment.ws.disconnect();
                this.fragment.new WebSocketTask().execute();
            }
            // This schedules getCountdownRunnable one second later on every run, whether or not a
            // reconnect started.
            this.fragment.mainHandler.postDelayed(this.fragment.countdownRunnable, 1000);
        } catch (Exception e) {
            app.global.AppLog.log("runnable error", e.toString());
        }
    }
}
