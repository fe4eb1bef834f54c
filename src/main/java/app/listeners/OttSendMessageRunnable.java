/*
 * Builds a user text message for the OTT live socket and sends it. The data object gets the host,
 * token, nickname and typed text, then is wrapped in a request with its type.
 */
package app.listeners;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttSendMessageRunnable implements Runnable{

    private final ActivityOttLiveMessage.SendMessageTask task;
    private final JSONObject dataObject;
    private final JSONObject requestObject;

    public OttSendMessageRunnable(ActivityOttLiveMessage.SendMessageTask task,
                                  JSONObject dataObject, JSONObject requestObject) {
        this.task = task;
        this.dataObject = dataObject;
        this.requestObject = requestObject;
    }

    @Override
    public void run() {
        try {
            // Both JSON objects come from the caller and are filled in place, so reusing them
            // overwrites the same keys.
            this.dataObject.put("host", this.task.activity.liveUsername);
            this.dataObject.put("token", AppConfig.token);
            this.dataObject.put("nickname", AppConfig.nickname);
            this.dataObject.put("text", this.task.activity.messageEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each stage catches its own JSONException, so a failed put still lets the request be sent
        // with whatever was set.
        try {
            this.requestObject.put("type", "live_user_text_request");
            this.requestObject.put("data", this.dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ws must already be assigned, since sendText is called on it directly.
        this.task.activity.ws.sendText(this.requestObject.toString());
    }
}
