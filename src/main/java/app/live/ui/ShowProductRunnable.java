/*
 * UI-thread task that adds an entry tagged "see product" to the donate fragment's chat. It uses
 * the get_product string as both sender and text, with an empty amount.
 */
package app.live.ui;

import com.ishowlife.cn.R;

public class ShowProductRunnable implements Runnable {
    public final WebSocketMessageListener listener;

    public ShowProductRunnable(WebSocketMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LiveDonateFragment liveDonateFragment = this.listener.task.fragment;
        // Both getActivity calls must return non-null, so this has to run while the fragment is
        // still attached.
        liveDonateFragment.addChatMessage(liveDonateFragment.getActivity().getResources().getString(R.string.get_product), this.listener.task.fragment.getActivity().getResources().getString(R.string.get_product), "", "see product");
    }
}
