package app.live.ui;

import app.global.AppConfig;
import app.shop.ui.ChatAdapter;
import app.shop.ui.OrderInfo2;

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
        // YouTube uses unitScale as is; otherwise the player position is divided by 1000.
        if (AppConfig.videoType.equals("youtube")) {
            currentTime = ActivityVideoYoutube.unitScale;
        } else {
            currentTime = AppConfig.videoView.getCurrentPosition() / 1000;
        }
        /**
         * 时间恢复检查
         */
        if (DonateVideoFragment.getLastWidth(fragment) > currentTime) {
            // Time moving backwards means a seek back. Chat is cleared and pending messages are
            // refilled from messageRecords so earlier ones replay.
            DonateVideoFragment.getChatMessages(fragment).clear();
            DonateVideoFragment.getDonations(fragment).clear();
            DonateVideoFragment.getDonations(fragment).addAll(AppConfig.liveChatEntries);
            DonateVideoFragment.getChatAdapter(fragment).notifyDataSetChanged();
        }
        DonateVideoFragment.setLastWidth(fragment, currentTime);
        if (DonateVideoFragment.getDonations(fragment).size() > 0) {
            int i = 0;
            while (i < DonateVideoFragment.getDonations(fragment).size()) {
                //時間
                String time = ((OrderInfo2) DonateVideoFragment.getDonations(fragment).get(i)).status;

                // status holds the message time as a numeric string. Entries already past
                // currentTime are sent and removed.
                if (currentTime > Float.parseFloat(time)) {

                    String orderId = ((OrderInfo2) DonateVideoFragment.getDonations(fragment).get(i)).orderId;
                    String title = ((OrderInfo2) DonateVideoFragment.getDonations(fragment).get(i)).title;
                    String image = ((OrderInfo2) DonateVideoFragment.getDonations(fragment).get(i)).imageUrl;
                    String price = ((OrderInfo2) DonateVideoFragment.getDonations(fragment).get(i)).amount;
                    String quantity = ((OrderInfo2) DonateVideoFragment.getDonations(fragment).get(i)).quantity;
                    int listSize = DonateVideoFragment.getChatAdapter(fragment).getItemCount();
                    if (ChatAdapter.lastPosition + 1 == listSize) {
                        DonateVideoFragment.sendChatMessage(fragment, orderId, title, image, price, quantity, time, "", "chat");
                    } else {
                        DonateVideoFragment.sendQuietMessage(fragment, orderId, title, image, price, quantity, time, "", "chat");
                    }
                    DonateVideoFragment.getDonations(fragment).remove(i);
                    // Step back after the removal so the next entry, now at index i, is not
                    // skipped.
                    i--;
                }
                i++;
            }
        }
        // Reschedules itself every 1000 ms, even when nothing was sent.
        DonateVideoFragment.getTimerHandler(fragment).postDelayed(DonateVideoFragment.getRefreshTask(fragment), 1000);
    }
}
