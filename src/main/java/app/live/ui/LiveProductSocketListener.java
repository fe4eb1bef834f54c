/*
 * Central handler for the live product socket, acting on the LiveProductFragment owned by the
 * socket task. Each text message is parsed as JSON and its type mapped to an event number. The
 * matching work is posted to the activity's UI thread: bid status, product and chat messages,
 * pushed and purchasing items, audience count, or the end of the stream. Connect and disconnect
 * toggle the fragment's dataLoaded flag, and a disconnect posts a reconnect unless the fragment is
 * finishing.
 */
package app.live.ui;

import android.content.Intent;

import com.ishowlife.cn.R;

import java.util.List;
import java.util.Map;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.ActivityLiveEnd;

/**
 * Websocket事件总处理(Ishowlife)
 */
public class LiveProductSocketListener extends WebSocketAdapter {
    public final LiveProductFragment.LiveSocketTask task;

    public LiveProductSocketListener(LiveProductFragment.LiveSocketTask liveSocketTask) {

        this.task = liveSocketTask;

    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        AppLog.log("Disconnecting!", "Disconnecting");
        // dataLoaded goes false here and true again in onConnected, so it tracks whether the
        // socket is up.
        task.fragment.dataLoaded = false;
        task.fragment.time = 1;
        // When finishing is true, the disconnect is taken as final and no ReconnectPostRunnable is
        // posted.
        if (!task.fragment.finishing) {
            AppLog.log("safeClose", task.fragment.finishing + "");
            task.fragment.getActivity().runOnUiThread(new ReconnectPostRunnable(this));
        }
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) throws JSONException {
        // Text that is not a JSON object, or has no type, throws JSONException out of this
        // callback before any event runs.
        JSONObject payload = new JSONObject(text);
        AppLog.log("WebSocket", payload + "");
        // 事件类型
        String messageType = payload.getString("type");
        // Types not listed keep event at -1 and pass through the second switch with no action.
        int event = -1;
        switch (messageType) {
            case "live_biditem":
                event = 0;
                break;
            case "live_host_biditem":
                event = 1;
                break;
            case "live_iteminfo":
                event = 2;
                break;
            case "live_host_text":
                event = 3;
                break;
            case "live_user_text":
                event = 4;
                break;
            case "live_host_item":
                event = 5;
                break;
            case "live_host_purchasing":
                event = 6;
                break;
            case "audience_count":
                event = 7;
                break;
            case "live_close":
                event = 8;
                break;
            default:
                break;
        }
        switch (event) {
            case 0:
                task.fragment.getActivity().runOnUiThread(new StartTaskRunnable(this));
                break;
            case 1:
                //推播商品(Websocket)
                task.fragment.getActivity().runOnUiThread(new LiveProductBidStatusRunnable(this, payload));
                break;
            case 2:
                //拿產品
                String getItem = task.fragment.getActivity().getResources().getString(R.string.get_product);
                // Index of the current last chat row, read on the socket's thread before the task
                // is posted; an empty adapter gives -1.
                int chatPush = task.fragment.chatAdapter.getItemCount() - 1;
                task.fragment.getActivity().runOnUiThread(new ProductOpenTask(this, getItem, chatPush));
                break;
            case 3:
                //拿主播訊息
                String owner = task.fragment.getActivity().getResources().getString(R.string.stream_owner);
                // The host text here, and the nickname and text below, are read from data before
                // posting, so a missing field throws and nothing is posted.
                String getTxt = payload.getJSONObject("data").getString("text");
                int chatSend = task.fragment.chatAdapter.getItemCount() - 1;
                task.fragment.getActivity().runOnUiThread(new ChatSendTask(this, owner, getTxt, chatSend));
                break;
            case 4:
                //拿使用者訊息
                String nickname = payload.getJSONObject("data").getString("nickname");
                String getTxt2 = payload.getJSONObject("data").getString("text");
                int chatMessage = task.fragment.chatAdapter.getItemCount() - 1;
                task.fragment.getActivity().runOnUiThread(new ChatMessageTask(this, nickname, getTxt2, chatMessage));
                break;
            case 5:
                AppLog.log("live_host_item_push", "push item");
                task.fragment.getActivity().runOnUiThread(new ItemPushTask(this, payload));
                break;
            case 6:
                //拿產品
                AppLog.log("live_host_purchasing", "push purchasing item");
                task.fragment.getActivity().runOnUiThread(new PurchasingPushTask(this, payload));
                break;
            case 7:
                AppLog.log("live_user_text", "\u540c\u6b65\u76f4\u64ad\u89c0\u770b\u4eba\u6578");
                task.fragment.getActivity().runOnUiThread(new UpdateCountRunnable(this, payload));
                break;
            // live_close opens the live-end screen and then finishes the current activity; unlike
            // the other events, this one is not posted through runOnUiThread.
            case 8:
                Intent liveIntent = new Intent(task.fragment.getActivity(), ActivityLiveEnd.class);
                task.fragment.startActivity(liveIntent);
                task.fragment.getActivity().finish();
                break;
        }

    }

    @Override
    public void onConnected(WebSocket webSocket, Map<String,List<String>> headers) {
        AppLog.log("web socket", "connected");
        // Set before ReconnectCloseRunnable is posted, so the flag is already true when that
        // runnable runs.
        task.fragment.dataLoaded = true;
        task.fragment.getActivity().runOnUiThread(new ReconnectCloseRunnable(this));
    }
}
