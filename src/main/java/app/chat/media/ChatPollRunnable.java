package app.chat.media;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatPollRunnable implements Runnable {

    public final ActivityChatRoom activity;

    public ChatPollRunnable(ActivityChatRoom activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ActivityChatRoom.isSending(activity)) {
            activity.new ConnectSocketTask().execute();
        }
        // Always re-posts the room's retry runnable after 1000 ms, even when no status task was
        // started.
        ActivityChatRoom.getHandler(activity).postDelayed(ActivityChatRoom.getRetryRunnable(activity), 1000L);
    }
}
