/*
 * Builds and sends one text message over LiveProductFragment's static webSocket, with the
 * fragment's chatMessage as the text. The caller supplies payload and emit, and both are filled in
 * place.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

/**
 * Wraps the global host, token and nickname plus the sent chat text in a "live_user_text_request"
 * envelope. Its JSON string goes to socketClient.Ma.
 */
public class SendHostTextRunnable implements Runnable {
    public final LiveProductFragment.SendChatTask task;
    public final JSONObject emit;
    public final JSONObject payload;

    public SendHostTextRunnable(LiveProductFragment.SendChatTask task, JSONObject payload, JSONObject emit) {
        this.task = task;
        this.payload = payload;
        this.emit = emit;
    }

    @Override
    public void run() {
        // A failed put is only printed, so the message is still sent with whichever fields were
        // set.
        try {
            this.payload.put("host", AppConfig.host);
            this.payload.put("token", AppConfig.token);
            this.payload.put("nickname", AppConfig.nickname);
            this.payload.put("text", this.task.fragment.chatMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.emit.put("type", "live_user_text_request");
            this.emit.put("data", this.payload);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Because both objects were changed in place, the caller's emit and payload still hold
        // these fields after the send.
        LiveProductFragment.webSocket.sendText(this.emit.toString());
    }
}
