/*
 * Listens on the audience socket. A disconnect while orientationState is 0 sets falseText to
 * "false" and posts audienceReconnectRunnable at once, and that runnable retries every 3000 ms. A
 * connect sets falseText to "true" and removes the runnable from uiHandler, which ends the loop.
 * Messages of type "audience_total_response" go to AudienceTotalRunnable on the UI thread, and
 * other types are only logged.
 */
package app.stream.callbacks;

import android.app.ProgressDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class AudienceSocketListener extends com.neovisionaries.ws.client.WebSocketAdapter {

    public final ProgressDialog progressDialog;
    public final ActivityStream stream;

    public AudienceSocketListener(ActivityStream stream, ProgressDialog progressDialog) {
        this.stream = stream;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onDisconnected(com.neovisionaries.ws.client.WebSocket websocket, com.neovisionaries.ws.client.WebSocketFrame serverCloseFrame, com.neovisionaries.ws.client.WebSocketFrame clientCloseFrame, boolean closedByServer) {
        // Any other orientationState, such as the 1 that ConfirmEndListener sets, schedules no
        // reconnect for this close.
        if (stream.orientationState == 0) {
            // falseText is set to "false" on close and "true" on connect.
            stream.falseText = "false";
            AppLog.log("error", stream.falseText);
            stream.uiHandler.postDelayed(stream.audienceReconnectRunnable, 0);
        }
    }

    @Override
    public void onTextMessage(com.neovisionaries.ws.client.WebSocket websocket, String text) throws JSONException {
        JSONObject data = new JSONObject(text);
        // If "type" is missing, getString throws JSONException, and the exception leaves this
        // callback.
        String type = data.getString("type");
        AppLog.log("wss message", data + "");
        if (type == null) return;
        if (type.equals("audience_total_response")) {
            stream.runOnUiThread(new AudienceTotalRunnable(this, data));
        }
    }

    @Override
    public void onConnected(com.neovisionaries.ws.client.WebSocket websocket, Map<String, List<String>> headers) {
        stream.falseText = "true";
        AppLog.log("websocketConnect", stream.falseText);
        // The null check skips removal when uiHandler has not been set.
        if (stream.uiHandler != null) {
            stream.uiHandler.removeCallbacks(stream.audienceReconnectRunnable);
        }
    }
}
