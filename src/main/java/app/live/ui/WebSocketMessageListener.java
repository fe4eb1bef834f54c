/*
 * Receives messages on the donate fragment's socket and turns each one into UI work. onTextMessage
 * parses the JSON, maps its type to an event code, extracts the fields that event needs, and hands
 * a runnable to the activity's UI thread. onConnected sets the fragment's isPaused to true and
 * posts DonatePushRunnable. onDisconnected clears isPaused, resets time to 1 and, unless the
 * fragment is finishing, posts PostReconnectRunnable.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Intent;

import com.ishowlife.cn.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.ActivityLiveEnd;

public class WebSocketMessageListener extends com.neovisionaries.ws.client.WebSocketAdapter {
    public final LiveDonateFragment.WebSocketTask task;

    public WebSocketMessageListener(LiveDonateFragment.WebSocketTask task) {
        this.task = task;
    }

    @Override
    public void onTextMessage(com.neovisionaries.ws.client.WebSocket webSocket, String text) throws JSONException {
        // Malformed text makes the JSONObject constructor throw, and the exception leaves this
        // method before anything is dispatched.
        JSONObject json = new JSONObject(text);
        AppLog.log("WebSocket", "" + json);
        String senderOrAmount;
        String said;
        int lastIndex;
        Activity activity;
        Runnable runnable;
        // The first switch only maps the type string to a code. An unrecognized type keeps -1 and
        // hits the default return; a missing type field makes getString throw instead.
        int event = -1;
        switch (json.getString("type")) {
            case "audience_count":
                event = 5;
                break;
            case "live_donate":
                event = 0;
                break;
            case "live_host_item":
                event = 4;
                break;
            case "live_user_text":
                event = 3;
                break;
            case "live_host_text":
                event = 2;
                break;
            case "live_iteminfo":
                event = 1;
                break;
            case "live_close":
                event = 6;
                break;
            default:
                break;
        }
        // Cases that build a runnable break to the shared runOnUiThread call at the end. Cases 1,
        // 4 and 6 act directly and return.
        switch (event) {
            case 0:
                // text is reused to hold the nickname here. senderOrAmount holds the donation
                // amount in this case and the sender name in cases 2 and 3.
                text = json.getJSONObject("data").getString("nickname");
                said = json.getJSONObject("data").getString("said");
                senderOrAmount = json.getJSONObject("data").getString("amount");
                activity = this.task.fragment.getActivity();
                runnable = new DonateRunnable(this, text, said, senderOrAmount);
                break;
            case 1:
                this.task.fragment.getActivity().runOnUiThread(new ShowProductRunnable(this));
                return;
            case 2:
                // Host messages carry no nickname; the sender shown is the stream_owner string
                // resource.
                senderOrAmount = this.task.fragment.getActivity().getResources().getString(R.string.stream_owner);
                text = json.getJSONObject("data").getString("text");
                // lastIndex records the adapter's last index on arrival, for later comparison with
                // LiveChatAdapter.lastPosition. An empty adapter gives -1.
                lastIndex = this.task.fragment.chatAdapter.getItemCount() - 1;
                activity = this.task.fragment.getActivity();
                runnable = new ChatDispatchRunnable(this, senderOrAmount, text, lastIndex);
                break;
            case 3:
                senderOrAmount = json.getJSONObject("data").getString("nickname");
                text = json.getJSONObject("data").getString("text");
                lastIndex = this.task.fragment.chatAdapter.getItemCount() - 1;
                activity = this.task.fragment.getActivity();
                runnable = new ChatDispatchAltRunnable(this, senderOrAmount, text, lastIndex);
                break;
            case 4:
                AppLog.log("live_host_item_push", "push item");
                this.task.fragment.getActivity().runOnUiThread(new ItemPushRunnable(this, json));
                return;
            case 5:
                AppLog.log("live_user_text", "同步直播觀看人數");
                activity = this.task.fragment.getActivity();
                runnable = new LiveDonateAudienceCountRunnable(this, json);
                break;
            case 6:
                // live_close opens the end screen and finishes the current activity directly,
                // without going through runOnUiThread.
                Intent intent = new Intent(this.task.fragment.getActivity(), ActivityLiveEnd.class);
                this.task.fragment.startActivity(intent);
                this.task.fragment.getActivity().finish();
                return;
            default:
                return;
        }
        // View changes must happen on the UI thread, so the chosen runnable is posted there rather
        // than run on the socket's thread.
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onDisconnected(com.neovisionaries.ws.client.WebSocket webSocket, com.neovisionaries.ws.client.WebSocketFrame frame, com.neovisionaries.ws.client.WebSocketFrame frame2, boolean closedByServer) {
        AppLog.log("Disconnecting!", "Disconnecting");
        // isPaused becomes false on disconnect and true in onConnected. time is reset to 1 on
        // every disconnect.
        this.task.fragment.isPaused = false;
        this.task.fragment.time = 1;
        // A reconnect runnable is posted only while isFinishing is false, so a fragment that is
        // closing gets no reconnect.
        if (!this.task.fragment.isFinishing) {
            AppLog.log("safeClose", "" + this.task.fragment.isFinishing);
            this.task.fragment.getActivity().runOnUiThread(new PostReconnectRunnable(this));
        }
    }

    @Override
    public void onConnected(com.neovisionaries.ws.client.WebSocket webSocket, Map<String, List<String>> headers) {
        AppLog.log("websocket", "connected");
        this.task.fragment.isPaused = true;
        // DonatePushRunnable is posted on every connect, reconnects included.
        this.task.fragment.getActivity().runOnUiThread(new DonatePushRunnable(this));
    }
}
