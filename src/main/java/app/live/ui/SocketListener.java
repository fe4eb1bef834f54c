/*
 * Listens to the concert WebSocket and mirrors the connection state into the fragment's purchased
 * flag. On connect it runs VideoConcertPaidCheckRunnable on the UI thread. On disconnect it runs
 * ReconnectPoster on the UI thread, but only while the fragment is not paused. runOnUiThread moves
 * this work off the socket's callback thread.
 */
package app.live.ui;

import java.util.List;
import java.util.Map;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import app.global.AppLog;

/**
 * 演唱會Websocket事件處理
 */
public class SocketListener extends WebSocketAdapter {
    public final VideoConcertFragment.WebSocketTask task;

    public SocketListener(VideoConcertFragment.WebSocketTask webSocketTask) {
        this.task = webSocketTask;
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        AppLog.log("Disconnecting!", "Disconnecting");
        // Cleared on every disconnect, paused or not, before the paused check.
        task.fragment.purchased = false;
        if (!task.fragment.paused) {
            AppLog.log("safeClose", task.fragment.paused + "");
            task.fragment.getActivity().runOnUiThread(new ReconnectPoster(this));
        }
    }

    @Override
    public void onConnected(WebSocket webSocket, Map<String,List<String>> headers) {
        AppLog.log("websocket", "connected");
        // Set before the paid check is queued, so that runnable sees purchased as true.
        task.fragment.purchased = true;
        task.fragment.getActivity().runOnUiThread(new VideoConcertPaidCheckRunnable(this));
    }
}
