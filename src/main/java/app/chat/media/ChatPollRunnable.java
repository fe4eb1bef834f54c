/*
 * Drives reconnection once a second. Each run starts a ConnectSocketTask unless the activity's
 * sending flag is set, then posts the activity's pollRunnable again after 1000 ms. The loop runs
 * until those callbacks are removed, which ChatSocketListener does on connect.
 */
package app.chat.media;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatPollRunnable implements Runnable {

    public final ActivityChatRoom activity;

    public ChatPollRunnable(ActivityChatRoom activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.sending) {
            activity.new ConnectSocketTask().execute();
        }
        activity.handler.postDelayed(activity.pollRunnable, 1000L);
    }
}
