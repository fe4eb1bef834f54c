/*
 * Implements ProductCallback for PortraitProductFragment and reacts to only two events. A product
 * update shows the pushed product on the UI thread, and closing the cart reloads the cart view.
 * Every other callback does nothing.
 */
package app.live.portrait.ui;

import java.util.ArrayList;

import app.api.task.CartStoreTask;
import app.shop.ui.VideoShopItem;

public class ChatCallback implements ProductCallback {
    public final PortraitProductFragment fragment;

    public ChatCallback(PortraitProductFragment ppf) {
        this.fragment = ppf;
    }

    @Override
    public void onStreamStart() {
    }

    @Override
    public void onStreamStop() {
    }

    @Override
    public void onProductPushed(String name, String imageUrl) {
    }

    @Override
    public void onProductsLoaded(ArrayList<VideoShopItem> products) {
    }

    @Override
    public void onChatReceived(String name, String msg) {
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onProductUpdated(String name, String imageUrl) {
        // Showing the push touches views, so the work is posted to the activity's UI thread
        // instead of running on the calling thread.
        fragment.getActivity().runOnUiThread(new ShowMessageRunnable(this, name, imageUrl));
    }

    @Override
    public void onChatSent(String msg) {
    }

    @Override
    public void onCartClosed() {
        // Reloads the cart for the fragment's room id into its cart view.
        CartStoreTask mCartStoreTask = new CartStoreTask(fragment.getActivity(), fragment.getCartView(fragment), fragment.getRoomId(fragment));
        mCartStoreTask.execute();
    }

    @Override
    public void onProductSelected(String id) {
    }

    @Override
    public void onProductRemoved(String id) {
    }

    @Override
    public void onErrorShown(String msg) {
    }
}
