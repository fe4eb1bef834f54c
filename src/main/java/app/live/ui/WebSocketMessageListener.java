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

/**
 * Socket callbacks for the donate fragment. Incoming text is parsed, its "type" mapped to a case
 * number, and UI work is posted through runOnUiThread.
 */
public class WebSocketMessageListener extends com.neovisionaries.ws.client.WebSocketAdapter {
    public final LiveDonateFragment.WebSocketTask this$1;

    public WebSocketMessageListener(LiveDonateFragment.WebSocketTask webSocketTask) {
        this.this$1 = webSocketTask;
    }

    @Override
    public void onTextMessage(com.neovisionaries.ws.client.WebSocket webSocket, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        AppLog.log("WebSocket", "" + jSONObject);
        String str2;
        String str3;
        int i2;
        Activity activity;
        Runnable runnable;
        // -1 marks an unknown type, which falls to the default case and is ignored.
        int i = -1;
        switch (jSONObject.getString("type")) {
            case "audience_count":
                i = 5;
                break;
            case "live_donate":
                i = 0;
                break;
            case "live_host_item":
                i = 4;
                break;
            case "live_user_text":
                i = 3;
                break;
            case "live_host_text":
                i = 2;
                break;
            case "live_iteminfo":
                i = 1;
                break;
            case "live_close":
                i = 6;
                break;
            default:
                break;
        }
        // Cases that break share the single runOnUiThread call at the end. Cases 1, 4 and 6 act or
        // post on their own and return.
        switch (i) {
            case 0:
                str = jSONObject.getJSONObject("data").getString("nickname");
                str3 = jSONObject.getJSONObject("data").getString("said");
                str2 = jSONObject.getJSONObject("data").getString("amount");
                activity = this.this$1.this$0.getActivity();
                runnable = new DonateRunnable(this, str, str3, str2);
                break;
            case 1:
                this.this$1.this$0.getActivity().runOnUiThread(new ShowProductRunnable(this));
                return;
            case 2:
                str2 = this.this$1.this$0.getActivity().getResources().getString(R.string.stream_owner);
                str = jSONObject.getJSONObject("data").getString("text");
                // Last chat index at arrival, e.g. 12 items gives 11. The runnable compares it
                // with the adapter's last position.
                i2 = this.this$1.this$0.chatAdapter.getItemCount() - 1;
                activity = this.this$1.this$0.getActivity();
                runnable = new ChatDispatchRunnable(this, str2, str, i2);
                break;
            case 3:
                str2 = jSONObject.getJSONObject("data").getString("nickname");
                str = jSONObject.getJSONObject("data").getString("text");
                i2 = this.this$1.this$0.chatAdapter.getItemCount() - 1;
                activity = this.this$1.this$0.getActivity();
                runnable = new ChatDispatchAltRunnable(this, str2, str, i2);
                break;
            case 4:
                AppLog.log("live_host_item_push", "push item");
                this.this$1.this$0.getActivity().runOnUiThread(new ItemPushRunnable(this, jSONObject));
                return;
            case 5:
                AppLog.log("live_user_text", "同步直播觀看人數");
                activity = this.this$1.this$0.getActivity();
                runnable = new AudienceCountRunnable2(this, jSONObject);
                break;
            // live_close opens ActivityLiveEnd and finishes the activity directly, not through
            // runOnUiThread.
            case 6:
                Intent intent = new Intent(this.this$1.this$0.getActivity(), ActivityLiveEnd.class);
                this.this$1.this$0.startActivity(intent);
                this.this$1.this$0.getActivity().finish();
                return;
            default:
                return;
        }
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onDisconnected(com.neovisionaries.ws.client.WebSocket webSocket, com.neovisionaries.ws.client.WebSocketFrame frame, com.neovisionaries.ws.client.WebSocketFrame frame2, boolean closedByServer) {
        AppLog.log("Disconnecting!", "Disconnecting");
        this.this$1.this$0.isPaused = false;
        this.this$1.this$0.time = 1;
        if (!this.this$1.this$0.isFinishing) {
            AppLog.log("safeClose", "" + this.this$1.this$0.isFinishing);
            this.this$1.this$0.getActivity().runOnUiThread(new PostReconnectRunnable(this));
        }
    }

    @Override
    public void onConnected(com.neovisionaries.ws.client.WebSocket webSocket, Map<String, List<String>> headers) {
        AppLog.log("websocket", "connected");
        this.this$1.this$0.isPaused = true;
        this.this$1.this$0.getActivity().runOnUiThread(new DonatePushRunnable(this));
    }
}
