/*
 * Applies one incoming "talk_user_text" socket message to the chat room on the UI thread. It reads
 * sender, text and type from the message's data object. It appends a text item or an image item
 * only when the sender matches the room's username. The message list, adapter and recycler view
 * are static fields of ActivityChatRoom.
 */
package app.chat.media;

import app.shop.ui.BitmapItem;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatMessageRunnable implements Runnable {

    public final ChatSocketListener socketListener;
    public final JSONObject message;

    public ChatMessageRunnable(ChatSocketListener socketListener, JSONObject message) {
        this.socketListener = socketListener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            String sender = message.getJSONObject("data").getString("sender");
            String text = message.getJSONObject("data").getString("text");
            String type = message.getJSONObject("data").getString("type");

            // Messages from anyone else are not added, but the list still scrolls to its end
            // below.
            if (sender.equals(socketListener.activity.username)) {
                if (type.equals("0")) //normal message
                {
                    ActivityChatRoom.messageList.add(new BitmapItem("", text, "", false, "message", null));
                    // The new item is always last, so its index is the count minus one; with 5
                    // items after the add, index 4 is announced.
                    ActivityChatRoom.messageAdapter.notifyItemInserted(ActivityChatRoom.messageAdapter.getItemCount() - 1);
                } else //image message
                {
                    // Any type other than "0" is added as an image item, with the text field as
                    // its content.
                    ActivityChatRoom.messageList.add(new BitmapItem("", text, "", false, "image", null));
                    ActivityChatRoom.messageAdapter.notifyItemInserted(ActivityChatRoom.messageAdapter.getItemCount() - 1);
                }
            }
            ActivityChatRoom.recyclerView.scrollToPosition(ActivityChatRoom.messageAdapter.getItemCount() - 1);
        } catch (JSONException e) {
            // A message missing data, sender, text or type is printed and skipped.
            e.printStackTrace();
        }
    }
}
