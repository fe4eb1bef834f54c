package app.live.ui;

import app.global.AppConfig;
import app.shop.ui.ChatAdapter;
import app.shop.ui.OrderInfo2;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * Replays recorded chat against video playback. Entries whose time the playback has passed move
 * from the history into the visible chat.
 */
public class ChatSyncRunnable implements Runnable {
    public final ConcertFragment2 this$0;

    public ChatSyncRunnable(ConcertFragment2 concertFragment2) {
        this.this$0 = concertFragment2;
    }

    @Override
    public void run() {
        // Playback seconds: for YouTube this is ActivityVideoYoutube.unitScale. Otherwise the
        // player position in ms is divided by 1000 in integer math, e.g. 4750 ms gives 4.0.
        float captureSecondValue = AppConfig.videoType.equals("youtube") ? ActivityVideoYoutube.unitScale : (float) (AppConfig.videoView.getCurrentPosition() / 1000);
        // Playback moved backwards since the last run, so the shown chat is cleared and the
        // history is reloaded from AppConfig.liveChatEntries. Earlier entries then replay.
        if (ConcertFragment2.getAnimationValue(this.this$0) > captureSecondValue) {
            ConcertFragment2.getChatMessages(this.this$0).clear();
            ConcertFragment2.getChatHistory(this.this$0).clear();
            ConcertFragment2.getChatHistory(this.this$0).addAll(AppConfig.liveChatEntries);
            ConcertFragment2.getChatAdapter(this.this$0).notifyDataSetChanged();
        }
        ConcertFragment2.setAnimationValue(this.this$0, captureSecondValue);
        if (ConcertFragment2.getChatHistory(this.this$0).size() > 0) {
            int i = 0;
            while (i < ConcertFragment2.getChatHistory(this.this$0).size()) {
                String str = ((OrderInfo2) ConcertFragment2.getChatHistory(this.this$0).get(i)).status;
                // status holds the entry's time in seconds, and only playback strictly past it
                // releases the entry. Non-numeric status throws NumberFormatException.
                if (captureSecondValue > Float.parseFloat(str)) {
                    String str2 = ((OrderInfo2) ConcertFragment2.getChatHistory(this.this$0).get(i)).orderId;
                    String str3 = ((OrderInfo2) ConcertFragment2.getChatHistory(this.this$0).get(i)).title;
                    String str4 = ((OrderInfo2) ConcertFragment2.getChatHistory(this.this$0).get(i)).imageUrl;
                    String str5 = ((OrderInfo2) ConcertFragment2.getChatHistory(this.this$0).get(i)).amount;
                    String str6 = ((OrderInfo2) ConcertFragment2.getChatHistory(this.this$0).get(i)).quantity;
                    // The list counts as at its end when ChatAdapter.lastPosition is the adapter's
                    // final item.
                    if (ChatAdapter.lastPosition + 1 == ConcertFragment2.getChatAdapter(this.this$0).getItemCount()) {
                        ConcertFragment2.appendChatMessage(this.this$0, str2, str3, str4, str5, str6, str, "", "chat");
                    } else {
                        ConcertFragment2.insertChatMessage(this.this$0, str2, str3, str4, str5, str6, str, "", "chat");
                    }
                    ConcertFragment2.getChatHistory(this.this$0).remove(i);
                    // Step back after the removal, so the element shifted into index i is not
                    // skipped.
                    i--;
                }
                i++;
            }
        }
        // Schedules the fragment's refresh task 1000 ms later on its UI handler.
        ConcertFragment2.getUiHandler(this.this$0).postDelayed(ConcertFragment2.getRefreshTask(this.this$0), 1000);
    }
}
