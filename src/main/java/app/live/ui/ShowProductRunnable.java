package app.live.ui;

import com.ishowlife.cn.R;

/**
 * Adds a "see product" entry to the donate fragment's chat. The get_product string is both sender
 * and message, and the amount is empty.
 */
public class ShowProductRunnable implements Runnable {
    public final WebSocketMessageListener this$2;

    public ShowProductRunnable(WebSocketMessageListener webSocketMessageListener) {
        this.this$2 = webSocketMessageListener;
    }

    @Override
    public void run() {
        LiveDonateFragment liveDonateFragment = this.this$2.this$1.this$0;
        LiveDonateFragment liveDonateFragment2 = this.this$2.this$1.this$0;
        liveDonateFragment.addChatMessage(liveDonateFragment2.getActivity().getResources().getString(R.string.get_product), this.this$2.this$1.this$0.getActivity().getResources().getString(R.string.get_product), "", "see product");
    }
}
