/*
 * Listens on the chat socket. Each message is parsed, logged and routed by "type" to a runnable on
 * the UI thread: donations, host text and user text become chat lines, "audience_count" updates
 * the counter and "live_biditem" shows bidder info. Purchasing responses are only logged. On a
 * disconnect, socketState 0 starts the wsReconnectRunnable loop, 2 reconnects once through
 * ConnectChatTask, and other values, such as the 1 set when the host ends, leave the socket
 * closed. onConnected removes the pending reconnect runnable.
 */
package app.stream.callbacks;

import com.ishowlife.cn.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamSocketListener extends com.neovisionaries.ws.client.WebSocketAdapter {

    public final ActivityStream stream;

    public StreamSocketListener(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void onDisconnected(com.neovisionaries.ws.client.WebSocket websocket, com.neovisionaries.ws.client.WebSocketFrame serverCloseFrame, com.neovisionaries.ws.client.WebSocketFrame clientCloseFrame, boolean closedByServer) {
        // In state 0 the drop is recorded in falseText and the reconnect runnable is posted with
        // no delay. It then repeats every 3000 ms until onConnected removes it.
        if (stream.socketState == 0) {
            stream.falseText = "false";
            AppLog.log("error", stream.falseText);
            stream.handler.postDelayed(stream.wsReconnectRunnable, 0);
        } else if (stream.socketState == 2) {
            // Moving to 1 before reconnecting makes the reconnect one-shot. Example: state 2, then
            // a disconnect, gives state 1 and a ConnectChatTask; the next disconnect in state 1
            // does nothing.
            stream.socketState = 1;
            stream.new ConnectChatTask().execute();
        }
    }

    @Override
    public void onTextMessage(com.neovisionaries.ws.client.WebSocket websocket, String text) throws JSONException {
        JSONObject data = new JSONObject(text);
        // If "type" is missing, getString throws JSONException, and the exception leaves this
        // method.
        String type = data.getString("type");
        AppLog.log("wss message", data + "");
        if (type == null) return;
        if (type.equals("live_donate")) {
            String nickname = data.getJSONObject("data").getString("nickname");
            String said = data.getJSONObject("data").getString("said");
            String amount = data.getJSONObject("data").getString("amount");
            // Index of the last chat item before the new line is added, for comparison with
            // LiveChatAdapter.lastPosition. Example: 8 items gives 7, and an empty adapter gives
            // -1.
            int position = stream.chatAdapter.getItemCount() - 1;
            stream.runOnUiThread(new DonateMessageRunnable(this, nickname, said, amount, position));
        } else if (type.equals("live_host_text")) {
            AppLog.log("live_host_text", data.getJSONObject("data").getString("text"));
            String owner = stream.getResources().getString(R.string.stream_owner);
            String text1 = data.getJSONObject("data").getString("text");
            int position = stream.chatAdapter.getItemCount() - 1;
            stream.runOnUiThread(new ChatMessageRunnable(this, owner, text1, position));
        } else if (type.equals("audience_count")) {
            AppLog.log("audience_count", data.getJSONObject("data").getString("count"));

            stream.runOnUiThread(new AudienceCountRunnable(this, data));
        } else if (type.equals("live_user_text")) {
            AppLog.log("live_user_text", data.getJSONObject("data").getString("text"));
            String nickname = data.getJSONObject("data").getString("nickname");
            String text1 = data.getJSONObject("data").getString("text");
            int position = stream.chatAdapter.getItemCount() - 1;
            stream.runOnUiThread(new UserTextRunnable(this, nickname, text1, position));
        } else if (type.equals("live_host_purchasing_response")) {
            AppLog.log("purchasing_response", data.getJSONObject("data").getString("purchasing_title"));
        } else if (type.equals("live_biditem")) {
            // Types not matched above fall through with no action beyond the log line.
            stream.runOnUiThread(new DonationUpdateRunnable(this, data));
        }
    }

    @Override
    public void onConnected(com.neovisionaries.ws.client.WebSocket websocket, Map<String, List<String>> headers) {
        stream.falseText = "true";
        AppLog.log("websocketConnect", stream.falseText);
        if (stream.handler != null) {
            stream.handler.removeCallbacks(stream.wsReconnectRunnable);
        }
    }
}
