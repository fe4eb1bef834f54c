/*
 * Reacts to the chat WebSocket's lifecycle and text frames for one ActivityChatRoom. Connecting
 * sets the activity's sending flag and stops the poll loop. A disconnect while the room is resumed
 * clears the flag and restarts the loop so ChatPollRunnable reconnects; otherwise the loop is
 * stopped. Text frames are parsed as JSON and logged, and only "talk_user_text" ones are passed to
 * ChatMessageRunnable.
 */
package app.chat.media;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;

import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatSocketListener extends WebSocketAdapter {

    public final ActivityChatRoom activity;

    public ChatSocketListener(ActivityChatRoom activity) {
        this.activity = activity;
    }

    // Connection closed: retry while the room is active
    @Override
    public void onDisconnected(WebSocket webSocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        if (activity.resumed) {
            // While sending is false, ChatPollRunnable runs ConnectSocketTask each time it fires.
            activity.sending = false;
            // The first retry comes one second after the drop, and ChatPollRunnable then
            // reschedules itself.
            activity.handler.postDelayed(activity.pollRunnable, 1000L);
        } else {
            // A paused room stops polling, so no reconnect happens until pollRunnable is posted
            // again.
            activity.handler.removeCallbacks(activity.pollRunnable);
        }
    }

    // Text message received
    @Override
    public void onTextMessage(WebSocket webSocket, String messageString) throws JSONException {
        // Non-JSON text, or a message without "type", throws JSONException out of this callback.
        JSONObject message = new JSONObject(messageString);
        AppLog.debug("wss message", "" + message);
        if (message.getString("type").equals("talk_user_text")) {
            // Socket callbacks arrive off the UI thread, so list and view changes are posted to
            // it.
            activity.runOnUiThread(new ChatMessageRunnable(this, message));
        }
    }

    // Connection established
    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> map) {

        // True makes ChatPollRunnable skip ConnectSocketTask.
        activity.sending = true;

        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.pollRunnable);
        }

    }


}
