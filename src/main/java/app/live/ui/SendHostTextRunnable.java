package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

/**
 * Wraps the global host, token and nickname plus the sent chat text in a "live_user_text_request"
 * envelope. Its JSON string goes to socketClient.Ma.
 */
public class SendHostTextRunnable implements Runnable {
    public final LiveProductFragment.SendChatTask this$1;
    public final JSONObject val$emit;
    public final JSONObject val$payload;

    public SendHostTextRunnable(LiveProductFragment.SendChatTask sendChatTask, JSONObject jSONObject, JSONObject jSONObject2) {
        this.this$1 = sendChatTask;
        this.val$payload = jSONObject;
        this.val$emit = jSONObject2;
    }

    @Override
    public void run() {
        // A failed put is only logged. The envelope is still built and passed on with whatever
        // fields were set.
        try {
            this.val$payload.put("host", AppConfig.host);
            this.val$payload.put("token", AppConfig.token);
            this.val$payload.put("nickname", AppConfig.nickname);
            this.val$payload.put("text", this.this$1.this$0.chatMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.val$emit.put("type", "live_user_text_request");
            this.val$emit.put("data", this.val$payload);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        LiveProductFragment.webSocket.sendText(this.val$emit.toString());
    }
}
