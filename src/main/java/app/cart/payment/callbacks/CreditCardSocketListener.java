/*
 * Reacts to socket events for the credit card payment page by updating the activity's connected,
 * time and ready fields. A disconnect before billing is done restarts polling and reconnects,
 * sending a link message with the page url and token, while a connect stops the pending poll. A
 * billing_close_response with a true status sets ready, closes the socket and moves to the finish
 * page with the order id.
 */
package app.cart.payment.callbacks;

import android.content.Intent;

import com.neovisionaries.ws.client.WebSocketException;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.global.AppConfig;
import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartCreditCard;
import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartFinish;

/**
 * Socket listener of the credit card page: reconnects on close and opens the finish page
 * once the billing is reported closed.
 */
public class CreditCardSocketListener extends WebSocketAdapter {
    public final ActivityCartCreditCard.WebSocketTask task;

    public CreditCardSocketListener(ActivityCartCreditCard.WebSocketTask task) {
        this.task = task;
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws IOException {
        AppLog.log("closedByServer:", "" + closedByServer);
        // Setting time to 1 lets StopPollRunnable remove the poll callback after the next connect.
        task.activity.connected = false;
        task.activity.time = 1;
        // ready becomes true only after the billing close, so the disconnect that onTextMessage
        // triggers does not reconnect.
        if (!task.activity.ready) {
            try {
                task.activity.runOnUiThread(new PollThreadStarter(this));

                // recreate builds a new socket with the same settings; connect blocks until the
                // handshake ends and throws WebSocketException on failure, which the catch below
                // swallows.
                task.activity.webSocket = task.activity.webSocket.recreate();
                task.activity.webSocket.connect();
                JSONObject data = new JSONObject();
                try {
                    data.put("host", task.activity.url);
                    data.put("token", AppConfig.token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject object = new JSONObject();

                try {
                    object.put("type", "live_user_link ");
                    object.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task.activity.webSocket.sendText(object.toString());
            } catch (WebSocketException e) {
                e.toString();
            }

        }
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        AppLog.log("msg", text);
        // Types other than billing_close_response are ignored, and a false status changes nothing.
        switch (json.getString("type")) {
            case "billing_close_response":
                boolean ready = json.getJSONObject("data").getBoolean("status");
                if (ready) {
                    // Set before disconnect so onDisconnected skips its reconnect.
                    task.activity.ready = true;
                    task.activity.webSocket.disconnect();

                    AppLog.log("credit_card", "DONE");

                    // 下一步 結帳完成頁
                    Intent intent = new Intent(task.activity, ActivityCartFinish.class);
                    intent.putExtra("order_id", task.activity.orderId);
                    task.activity.startActivityForResult(intent, task.activity.requestCode);
                    task.activity.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        AppLog.log("web socket", "connected");
        // StopPollRunnable is posted to the UI thread and re-checks connected there before
        // removing the poll callback.
        task.activity.connected = true;
        task.activity.runOnUiThread(new StopPollRunnable(this));
    }
}
