/*
 * Handles events from the live WebSocket for a LiveLinkTask, reaching the task's activity and
 * ProductCallback through the task field. Each text message is parsed as JSON and its type string
 * is mapped to an option number. A second switch reads the matching data fields and calls one
 * callback method, or on a close leaves the live screen. Connect and disconnect events are also
 * forwarded to the callback.
 */
package app.live.socket;

import android.content.Intent;

import com.ishowlife.cn.R;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityLiveEnd;

public class LiveSocketListener extends WebSocketAdapter {
    public final LiveLinkTask task;

    public LiveSocketListener(final LiveLinkTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onTextMessage(WebSocket socket, String text) throws Exception {
        super.onTextMessage(socket, text);

        JSONObject response = new JSONObject(text);
        AppLog.debug("WebSocket", response+"");

        // Stays -1 for any type not listed, so the second switch ignores that message.
        int option = -1;
        // getString throws when the message has no type field, so such a message reaches neither
        // switch.
        String type = response.getString("type");

        switch (type) {
            case "audience_count":
                option = 4;
                break;
            case "live_iteminfo":
                option = 0;
                break;
            case "live_host_item":
                option = 3;
                break;
            case "live_host_text":
                option = 1;
                break;
            case "live_user_text":
                option = 2;
                break;
            case "live_close":
                option = 5;
                break;
            default:
                break;
        }

        // Example: {"type":"live_user_text","data":{"nickname":"A","text":"hi"}} maps to 2 and
        // calls onChatReceived("A", "hi"). Cases 1 to 4 catch their own errors, so a message
        // missing a data field is printed and skipped.
        switch (option) {
            case 0:
                // Item info passes on no payload fields; only a localized string resource goes to
                // the callback.
                String getProduct = task.activity.getResources().getString(R.string.get_product);
                task.callback.onProductSelected(getProduct);
                break;
            case 1:
                try {
                    String streamOwner = task.activity.getResources().getString(R.string.stream_owner);
                    String hostText = response.getJSONObject("data").getString("text");
                    task.callback.onProductPushed(streamOwner, hostText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    String userName = response.getJSONObject("data").getString("nickname");
                    String userText = response.getJSONObject("data").getString("text");
                    task.callback.onChatReceived(userName, userText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                AppLog.debug("live_host_item_push", "push item");
                try {
                    String itemId = response.getJSONObject("data").getString("item_id");
                    task.callback.onChatSent(itemId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                AppLog.debug("live_user_text", "同步直播觀看人數");
                try {
                    // The audience count is read as a string and passed to onProductRemoved
                    // unchanged.
                    String aud_num = response.getJSONObject("data").getString("count");
                    task.callback.onProductRemoved(aud_num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                // On live_close, opens ActivityLiveEnd and finishes the live activity, so it is no
                // longer on the back stack.
                Intent liveEndIntent = new Intent(task.activity, ActivityLiveEnd.class);
                task.activity.startActivity(liveEndIntent);
                task.activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(WebSocket socket, Map<String, List<String>> headers) throws Exception {
        super.onConnected(socket, headers);
        // A completed connect is reported through onStreamStop.
        task.callback.onStreamStop();
    }

    @Override
    public void onDisconnected(WebSocket socket, WebSocketFrame reqHeader, WebSocketFrame rspHeader, boolean connected) throws Exception {
        super.onDisconnected(socket, reqHeader, rspHeader, connected);
        // Every disconnect, whatever the frames or the connected flag, is reported through
        // onCartOpened.
        task.callback.onCartOpened();
    }
}
