/*
 * Receives product, chat and stream events and applies each one to the LiveProductFragment it
 * holds. Events that change views are wrapped in small Runnables from this package and handed to
 * the activity's runOnUiThread. Socket work and tasks run directly on the calling thread.
 * onCartOpened opens the socket and posts refreshRunnable, and onStreamStop removes
 * refreshRunnable from uiHandler again.
 */
package app.live.portrait.ui;

import java.io.IOException;
import java.util.ArrayList;

import app.api.task.CartStoreTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.VideoShopItem;

import org.json.JSONObject;

public class LiveChatCallback implements ProductCallback {
    /**
     * Package-private so the Runnables built here can reach the fragment through
     * callback.fragment.
     */
    final LiveProductFragment fragment;

    public LiveChatCallback(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCartOpened() {
        // While AppConfig marks the activity destroyed, no socket is opened and nothing is posted.
        if (!AppConfig.isActivityDestroyed) {
            try {
                fragment.webSocketClient = fragment.wsHandler.createSocket("wss://tw-ws.streamshop.example");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Posted even when createSocket throws; in that case webSocketClient keeps whatever
            // value it had before.
            fragment.uiHandler.post(fragment.refreshRunnable);
        }
    }

    @Override
    public void onCartClosed() {
        new CartStoreTask(fragment.getActivity(), fragment.cartView, fragment.productId).execute();
    }

    @Override
    public void onProductSelected(String productId) {
        fragment.getActivity().runOnUiThread(new SeeProductRunnable(this, productId));
    }

    @Override
    public void onProductRemoved(String item) {
        fragment.getActivity().runOnUiThread(new SetCountRunnable(this, item));
    }

    @Override
    public void onErrorShown(String message) {
        // The line is first shown locally under the user's own nickname and then sent. A send
        // failure is only printed, so the local line stays.
        fragment.addChatMessage(AppConfig.nickname, message, "chat");
        try {
            JSONObject data = new JSONObject();
            JSONObject data2 = new JSONObject();

            data.put("host", fragment.roomId);
            data.put("token", AppConfig.token);
            data.put("nickname", AppConfig.nickname);
            data.put("text", message);
            // The sent envelope is
            // {"type":"live_user_text_request","data":{host,token,nickname,text}}, and host
            // carries the fragment's roomId.
            data2.put("type", "live_user_text_request");
            data2.put("data", data);
            fragment.webSocketClient.sendText(data2.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatSent(String message) {
        fragment.getActivity().runOnUiThread(new ShowPushProductRunnable(this, message));
    }

    @Override
    public void onProductUpdated(String imgUrl, String title) {

    }

    @Override
    public void onProductPushed(String title, String name) {
        fragment.getActivity().runOnUiThread(new ChatMessageRunnable(this, title, name));
    }

    @Override
    public void onChatReceived(String sender, String message) {
        fragment.getActivity().runOnUiThread(new ChatMessageCopyRunnable(this, sender, message));
    }

    @Override
    public void onProductsLoaded(ArrayList<VideoShopItem> products) {
        fragment.getActivity().runOnUiThread(new RefreshListRunnable(this, products));
    }

    @Override
    public void onStreamStart() {
        // Only disconnects the socket. onStreamStop is the method that stops refreshRunnable from
        // being posted again.
        fragment.webSocketClient.disconnect();
    }

    @Override
    public void onStreamStop() {
        // uiHandler may be null here. removeCallbacks only drops pending posts of refreshRunnable;
        // a run already in progress finishes.
        if (fragment.uiHandler != null) {
            AppLog.log("reconnectHandler", "reconnectHandler close");
            fragment.uiHandler.removeCallbacks(fragment.refreshRunnable);
        }
    }
}
