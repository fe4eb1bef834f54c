/*
 * Drip-feeds timed chat entries into the fragment's chat list as playback passes each entry's
 * time, rebuilding the pending list whenever playback goes backwards. Each run reads the playback
 * position, compares it to the time stored in fragment.lastWidth and then moves every due entry
 * from fragment.donations into the chat. It finishes by scheduling fragment.refreshTask one second
 * later on fragment.timerHandler.
 */
package app.live.ui;

import app.global.AppConfig;
import app.shop.ui.ChatAdapter;
import app.shop.ui.LiveChatMessage;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * 訊息同步
 */
public class ChatSyncTask implements Runnable {

    public final DonateVideoFragment fragment;

    public ChatSyncTask(DonateVideoFragment liveFragment) {
        this.fragment = liveFragment;
    }

    @Override
    public void run() {
        /**
         * 取得现在時間
         */
        float currentTime;
        if (AppConfig.videoType.equals("youtube")) {
            currentTime = ActivityVideoYoutube.unitScale;
        } else {
            // Integer division in milliseconds: a position of 12500 ms becomes 12 before widening
            // to float.
            currentTime = AppConfig.videoView.getCurrentPosition() / 1000;
        }
        /**
         * 时间恢复检查
         */
        if (fragment.lastWidth > currentTime) {
            fragment.chatMessages.clear();
            fragment.donations.clear();
            fragment.donations.addAll(AppConfig.liveChatEntries);
            fragment.mChatAdapter.notifyDataSetChanged();
        }
        // Stored before the loop so the next run compares against this reading.
        fragment.lastWidth = currentTime;
        if (fragment.donations.size() > 0) {
            int i = 0;
            while (i < fragment.donations.size()) {
                //時間
                String time = fragment.donations.get(i).status;

                // An entry is due only when the current time is strictly past it, so an entry at
                // 12 waits until the time reads 13.
                if (currentTime > Float.parseFloat(time)) {

                    String orderId = fragment.donations.get(i).orderId;
                    String title = fragment.donations.get(i).title;
                    String image = fragment.donations.get(i).imageUrl;
                    String price = fragment.donations.get(i).amount;
                    String quantity = fragment.donations.get(i).quantity;
                    int listSize = fragment.mChatAdapter.getItemCount();
                    // When the adapter's last shown position is its final item, the entry goes
                    // through appendChatMessage; otherwise it goes through addQuietMessage.
                    if (ChatAdapter.lastPosition + 1 == listSize) {
                        fragment.appendChatMessage(orderId, title, image, price, quantity, time, "", "chat");
                    } else {
                        fragment.addQuietMessage(orderId, title, image, price, quantity, time, "", "chat");
                    }
                    fragment.donations.remove(i);
                    // Undoes the coming increment so the element shifted into index i after the
                    // removal is still checked.
                    i--;
                }
                i++;
            }
        }
        fragment.timerHandler.postDelayed(fragment.refreshTask, 1000);
    }
}
