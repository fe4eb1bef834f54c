/*
 * Reconnect poll for the chat socket: it starts a ConnectChatTask when chatSocket is closed, then
 * reposts stream.wsReconnectRunnable on handler every 3000 ms until onConnected removes it.
 */
package app.stream.callbacks;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class WsReconnectRunnable implements Runnable {
    public final ActivityStream stream;

    public WsReconnectRunnable(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        if (!stream.chatSocket.isOpen()) {
            stream.new ConnectChatTask().execute();
        }
        stream.handler.postDelayed(stream.wsReconnectRunnable, 3000);
    }
}
