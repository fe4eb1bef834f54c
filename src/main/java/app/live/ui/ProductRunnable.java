/*
 * When the socket reports item info, adds a "see product" chat entry on the UI thread whose sender
 * and text are both the get_product string.
 */
package app.live.ui;

import com.ishowlife.cn.R;

public class ProductRunnable implements Runnable {
    public final LiveSocketListener listener;

    public ProductRunnable(LiveSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.connectTask.fragment.addChatMessage(this.listener.connectTask.fragment.getActivity().getResources().getString(R.string.get_product)
                , this.listener.connectTask.fragment.getActivity().getResources().getString(R.string.get_product), "", "see product");

    }


}
