/*
 * Payment socket callbacks that keep a link to the payment host open until billing closes. A drop
 * that was not intended starts the heartbeat, recreates and reconnects the socket, and sends a
 * link message. A connect cancels the heartbeat. A billing_close_response with status true marks
 * the close as intended. The flags autoReconnect, manualDisconnect and time, and the socket ws,
 * live on the activity and are shared with the heartbeat runnables.
 */
package app.listeners;

import com.neovisionaries.ws.client.WebSocketException;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.global.AppConfig;
import app.global.AppLog;
import app.api.task.ConcertOrderDetailTask;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityPayMoney;

public class PayMoneySocketListener extends WebSocketAdapter{

    /**
     * Public so the helper runnables can reach the activity.
     */
    public final ActivityPayMoney.PayWebSocketTask task;

    public PayMoneySocketListener(ActivityPayMoney.PayWebSocketTask task){
        this.task = task;
    }

    // Called when the socket is disconnected; reconnects unless closed on purpose
    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                               WebSocketFrame clientCloseFrame, boolean closedByServer) throws IOException {
        AppLog.log("closedByServer:", closedByServer + "");
        // State is reset before any reconnect. autoReconnect stays true while this callback
        // reconnects and turns false if that fails, which lets the heartbeat open a socket task;
        // time 1 lets the next connect cancel the heartbeat.
        this.task.activity.autoReconnect = !this.task.activity.manualDisconnect;
        this.task.activity.time = 1;
        if (!this.task.activity.manualDisconnect) {
            try {
                // The heartbeat starts before the reconnect attempt, so it is already running if
                // connect fails.
                this.task.activity.runOnUiThread(new PayMoneyThreadRunnable(this));
                // recreate returns a new socket with the same settings. connect blocks this
                // callback and throws WebSocketException on failure.
                this.task.activity.ws = this.task.activity.ws.recreate();
                this.task.activity.ws.connect();
                // After reconnecting, the server is told which host and token this socket belongs
                // to.
                JSONObject data = new JSONObject();
                try {
                    data.put("host", this.task.activity.url);
                    data.put("token", AppConfig.token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject pendingPayload = new JSONObject();
                try {
                    pendingPayload.put("type", "live_user_link ");
                    pendingPayload.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.task.activity.ws.sendText(pendingPayload.toString());
            } catch (WebSocketException e) {
                AppLog.log("websocket", "reconnect failed: " + e.toString());
                this.task.activity.autoReconnect = false;
            }
        }
    }

    // Called when a text message arrives
    @Override
    public void onTextMessage(WebSocket websocket, String text) throws JSONException {
        JSONObject rcvMsg = new JSONObject(text);
        JSONObject rcvData;
        AppLog.log("msgTesting", text);

        String type = rcvMsg.getString("type");
        switch (type) {
            case "billing_close_response":
                rcvData = new JSONObject(rcvMsg.getJSONObject("data").toString());
                // getBoolean throws if status is neither a boolean nor the string true or false.
                AppLog.log("billing_close_response", "status:" + rcvData.getBoolean("status"));

                // getString turns a boolean true into the text true, so both forms pass this
                // check.
                if (rcvMsg.getJSONObject("data").getString("status").equals("true")) {
                    // Marked as intended before the disconnect below, so onDisconnected neither
                    // keeps autoReconnect on nor reconnects.
                    task.activity.manualDisconnect = true;
                    // Without the concert plugin, the flag is set but the socket stays open.
                    if (AppConfig.isConcertPlugin) {
                        AppConfig.alreadyPaid = true;
                        new ConcertOrderDetailTask(task.activity,
                                task.activity.orderId).execute();
                        task.activity.finishOnResume = 1;

                        task.activity.ws.disconnect();
                    }
                }
                break;
            default:
                break;
        }
    }

    // Called when the socket is connected
    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        AppLog.log("websocket", "connected");
        // Set here, before posting, so the remove-callbacks runnable sees it as true.
        this.task.activity.autoReconnect = true;
        this.task.activity.runOnUiThread(new PayMoneyRemoveCallbacksRunnable(this));
    }
}
