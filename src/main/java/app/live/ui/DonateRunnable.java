package app.live.ui;

/**
 * Adds a donation (nickname, message, amount) to the donate fragment's chat, tagged "donate", then
 * starts a new DonateDataTask.
 */
public class DonateRunnable implements Runnable {
    public final WebSocketMessageListener this$2;
    public final String val$amount;
    public final String val$nickname;
    public final String val$said;

    public DonateRunnable(WebSocketMessageListener webSocketMessageListener, String str, String str2, String str3) {
        this.this$2 = webSocketMessageListener;
        this.val$nickname = str;
        this.val$said = str2;
        this.val$amount = str3;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.addChatMessage(this.val$nickname, this.val$said, this.val$amount, "donate");
        this.this$2.this$1.this$0.new DonateDataTask().execute(new String[0]);
    }
}
