/*
 * WebSocket callbacks for the OTT live-message screen. Connect and disconnect events arrive off
 * the UI thread. They are handed to the activity through runOnUiThread with the connected or
 * disconnected runnable, which update the shared flags and the connect button. Incoming text is
 * parsed as JSON and dispatched on its type field.
 */
package app.listeners;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;

import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttSocketListener extends WebSocketAdapter {

    /**
     * Public so those runnables can reach the activity through task.activity.
     */
    public final ActivityOttLiveMessage.WebSocketLinkTask task;

    public OttSocketListener(ActivityOttLiveMessage.WebSocketLinkTask task) {
        this.task = task;
    }

    // Called when the socket is disconnected
    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                               WebSocketFrame clientCloseFrame, boolean closedByServer) {
        AppLog.log("Disconnecting!", "Disconnecting");
        this.task.activity.runOnUiThread(new OttDisconnectedRunnable(this));
    }

    // Called when a text message arrives
    @Override
    public void onTextMessage(WebSocket websocket, String text) throws JSONException {
        // Text that is not JSON, or that has no type field, makes the constructor or getString
        // throw JSONException out of this callback.
        JSONObject event = new JSONObject(text);
        AppLog.log("WebSocket", "" + event);
        JSONObject messageData;

        String type = event.getString("type");
        switch (type) {
            // Only this type is recognized, and its data object must hold a message string.
            case "live_user_response":
                messageData = new JSONObject(event.getJSONObject("data").toString());
                String message = messageData.getString("message");
                break;
            default:
                break;
        }
    }

    // Called when the socket is connected
    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        AppLog.log("web socket", "connected");
        this.task.activity.runOnUiThread(new OttConnectedRunnable(this));
    }
}
