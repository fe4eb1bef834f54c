package app.live.ui;

/**
 * Adds a donation (nickname, message, amount) to the donate fragment's chat, tagged "donate", then
 * starts a new DonateDataTask.
 */
public class DonateRunnable implements Runnable {
    public final WebSocketMessageListener listener;
    public final String amount;
    public final String nickname;
    public final String said;

    public DonateRunnable(WebSocketMessageListener listener, String nickname, String said, String amount) {
        this.listener = listener;
        this.nickname = nickname;
        this.said = said;
        this.amount = amount;
    }

    @Override
    public void run() {
        this.listener.task.fragment.addChatMessage(this.nickname, this.said, this.amount, "donate");
        this.listener.task.fragment.new DonateDataTask().execute(new String[0]);
    }
}
