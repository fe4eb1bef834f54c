/*
 * Sends the typed message to the chat partner when clicked. It wraps token, text, type and
 * receiver in a "talk_user_text_request" envelope and pushes it over the shared socket. It then
 * starts a ChatTalkTask with the same text and clears the input. Empty input does nothing, and an
 * empty partner username shows a dialog instead of sending.
 */
package app.chat.media;

import android.app.AlertDialog;
import android.view.View;

import com.ishowlife.cn.R;

import app.api.task.ChatTalkTask;
import app.global.AppConfig;

import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatSendListener implements View.OnClickListener {

    public final ActivityChatRoom activity;

    public ChatSendListener(ActivityChatRoom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.messageInput.getText().toString();

        if(!text.isEmpty()) {
            if (activity.username.isEmpty()) {
                new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.cant_chat_with_server)).show();
            } else {
                JSONObject data = new JSONObject();
                try {
                    data.put("token", AppConfig.token);
                    data.put("text", text);
                    // Type 0 marks plain text; ChatMessageRunnable adds any other type as an
                    // image.
                    data.put("type", 0);
                    data.put("receiver", activity.username);

                    JSONObject messageJSON = new JSONObject();
                    messageJSON.put("type", "talk_user_text_request");
                    messageJSON.put("data", data);
                    // The socket client is a static field of ActivityChatRoom rather than part of
                    // this activity instance.
                    ActivityChatRoom.socketClient.sendText(messageJSON.toString());

                    new ChatTalkTask(activity, "send", activity.username, true, text).execute();
                    // The input is cleared only after both sends have started, so if building or
                    // sending throws, the text stays for another try.
                    activity.messageInput.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
