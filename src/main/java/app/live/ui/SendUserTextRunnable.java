/*
 * Builds and sends one chat message over LiveDonateFragment's static ws socket. The text is taken
 * from the chatInput field when the runnable executes, and the caller's payload and emit objects
 * are filled in place.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

/**
 * Wraps the global host, token and nickname plus the chat input text in a "live_user_text_request"
 * envelope. Its JSON string goes to LiveDonateFragment.ws.Ma.
 */
public class SendUserTextRunnable implements Runnable {
    public final LiveDonateFragment.SendChatTask task;
    public final JSONObject emit;
    public final JSONObject payload;

    public SendUserTextRunnable(LiveDonateFragment.SendChatTask task, JSONObject payload, JSONObject emit) {
        this.task = task;
        this.payload = payload;
        this.emit = emit;
    }

    @Override
    public void run() {
        try {
            this.payload.put("host", AppConfig.host);
            this.payload.put("token", AppConfig.token);
            this.payload.put("nickname", AppConfig.nickname);
            // The text is read here rather than by the caller, so chatInput must still hold the
            // message when this runs.
            this.payload.put("text", this.task.fragment.chatInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.emit.put("type", "live_user_text_request");
            this.emit.put("data", this.payload);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // JSON errors above are only printed, so the message is sent even when one of the fields
        // could not be set.
        LiveDonateFragment.ws.sendText(this.emit.toString());
    }
}
