/*
 * Builds a live_user_text_request message from AppConfig's host, token and nickname plus the
 * fragment's chatMessage. It fills the two passed-in JSON objects in place and sends the result
 * over the static ConcertFragment socket.
 */
package app.live.ui;

import app.global.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SendChatRunnable implements Runnable {
    public final ConcertFragment.ChatSendTask sendTask;
    public final JSONObject dataJson;
    public final JSONObject messageJson;

    public SendChatRunnable(ConcertFragment.ChatSendTask sendTask, JSONObject dataJson, JSONObject messageJson) {
        this.sendTask = sendTask;
        this.dataJson = dataJson;
        this.messageJson = messageJson;
    }

    @Override
    public void run() {
        try {
            this.dataJson.put("host", AppConfig.host);
            this.dataJson.put("token", AppConfig.token);
            this.dataJson.put("nickname", AppConfig.nickname);
            // The text captured when send was tapped, not the input as it is now.
            this.dataJson.put("text", this.sendTask.fragment.chatMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This block runs even if the first one failed, so a data object missing some keys can
        // still be sent.
        try {
            this.messageJson.put("type", "live_user_text_request");
            this.messageJson.put("data", this.dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // webSocket is static, so every ConcertFragment instance sends through this one socket, on
        // whatever thread runs this runnable.
        ConcertFragment.webSocket.sendText(this.messageJson.toString());
    }
}
