/*
 * Listens on the concert socket and turns each event into work on the fragment's UI thread.
 * Connecting sets resumed and posts PaidNoticeRunnable. A disconnect clears resumed, resets time
 * to 1 and, unless leaving is set, posts ConcertReconnectPostRunnable. Each text message is parsed
 * as JSON and dispatched by its type to a runnable that holds this listener and the data it needs.
 * Types not listed in the switch are ignored.
 */
package app.live.ui;

import android.content.Intent;

import app.global.AppLog;

import com.ishowlife.cn.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityLiveEnd;

public class LiveSocketListener extends com.neovisionaries.ws.client.WebSocketAdapter {
    public final ConcertFragment.WebSocketConnectTask connectTask;

    public LiveSocketListener(ConcertFragment.WebSocketConnectTask wsct) {
        this.connectTask = wsct;
    }

    @Override
    public void onDisconnected(com.neovisionaries.ws.client.WebSocket socket, com.neovisionaries.ws.client.WebSocketFrame serverCloseFrame, com.neovisionaries.ws.client.WebSocketFrame clientCloseFrame, boolean closedByServer) {
        AppLog.log("Disconnecting!", "Disconnecting");

        this.connectTask.fragment.resumed = false;
        // time is reset on every disconnect, whether or not a reconnect is posted.
        this.connectTask.fragment.time = 1;
        if (!this.connectTask.fragment.leaving) {
            AppLog.log("safeClose", this.connectTask.fragment.leaving + "");

            // runOnUiThread is used because the socket library calls this listener on its own
            // thread, not on the UI thread.
            this.connectTask.fragment.getActivity().runOnUiThread(new ConcertReconnectPostRunnable(this));
        }
    }

    @Override
    public void onConnected(com.neovisionaries.ws.client.WebSocket socket, Map<String, List<String>> headers) {
        AppLog.log("websocket", "connected");

        this.connectTask.fragment.resumed = true;

        this.connectTask.fragment.getActivity().runOnUiThread(new PaidNoticeRunnable(this));
    }

    @Override
    public void onTextMessage(com.neovisionaries.ws.client.WebSocket socket, String message) throws JSONException {

        // A message that is not valid JSON, or has no type, throws JSONException out of this
        // callback and is not dispatched.
        JSONObject json = new JSONObject(message);
        AppLog.log("WebSocket", json + "");

        final String postName = json.getString("type");

        switch (postName) {
            case "live_host_countdown":
                this.connectTask.fragment.getActivity().runOnUiThread(new CountdownRunnable(this, json));
                break;
            case "live_iteminfo":
                this.connectTask.fragment.getActivity().runOnUiThread(new ProductRunnable(this));
                break;
            case "live_host_text":
                final String channelOwner = this.connectTask.fragment.getActivity().getResources().getString(R.string.stream_owner);
                final String hostMessage = json.getJSONObject("data").getString("text");
                // The position is read here, before the line is added, as the adapter's last
                // index. With an empty adapter it is -1.
                final int position = this.connectTask.fragment.chatAdapter.getItemCount() - 1;

                this.connectTask.fragment.getActivity().runOnUiThread(new ChatMessageRunnable(this, channelOwner, hostMessage, position));
                break;
            case "live_user_text":
                final String sender = json.getJSONObject("data").getString("nickname");
                final String userMessage = json.getJSONObject("data").getString("text");
                // This captures the same last index as for host text, so ChatTextRunnable can
                // compare it with LiveChatAdapter.lastPosition.
                final int chatPosition = this.connectTask.fragment.chatAdapter.getItemCount() - 1;

                this.connectTask.fragment.getActivity().runOnUiThread(new ChatTextRunnable(this, sender, userMessage, chatPosition));
                break;
            case "live_host_item":
                AppLog.log("live_host_item_push", "push item");
                // The whole message is passed because BidStatusRunnable reads data.item_id itself.
                this.connectTask.fragment.getActivity().runOnUiThread(new BidStatusRunnable(this, json));
                break;
            case "audience_count":
                AppLog.log("live_user_text", "同步直播觀看人數");
                // AudienceCountRunnable reads data.count from the full message.
                this.connectTask.fragment.getActivity().runOnUiThread(new AudienceCountRunnable(this, json));
                break;
            case "live_close":
                // live_close starts ActivityLiveEnd and finishes the hosting activity straight
                // from this callback, with no runOnUiThread.
                Intent intent = new Intent(this.connectTask.fragment.getActivity(), ActivityLiveEnd.class);
                this.connectTask.fragment.startActivity(intent);
                this.connectTask.fragment.getActivity().finish();
                break;
        }
    }
}
