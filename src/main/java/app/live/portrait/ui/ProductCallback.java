/*
 * Callback contract for product, cart, stream, chat and error events; createCallback returns a
 * ChatCallback as this type and hands it to ProductAdapter and LoginDialog.
 */
package app.live.portrait.ui;

import java.util.ArrayList;

import app.shop.ui.VideoShopItem;

public interface ProductCallback {
    void onProductSelected(String item);
    void onProductRemoved(String action);
    void onCartOpened();

    void onStreamStart();

    void onProductPushed(String imageUrl, String productName);

    void onStreamStop();

    void onProductUpdated(String action, String message);
    void onCartClosed();
    void onChatSent(String message);
    void onChatReceived(String nickname, String message);
    void onErrorShown(String message);
    void onProductsLoaded(ArrayList<VideoShopItem> items);
}
