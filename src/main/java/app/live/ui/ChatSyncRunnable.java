/*
 * Per-second tick that replays recorded chat in step with video playback. It reads the current
 * second from the YouTube player's unitScale or from AppConfig.videoView. It restarts the history
 * when playback jumped back, then moves every history entry whose time has passed into the visible
 * chat. Each run ends by posting the fragment's refresh task on its UI handler after 1000 ms, so
 * the handler and the task must exist before the first run.
 */
package app.live.ui;

import app.global.AppConfig;
import app.shop.ui.ChatAdapter;
import app.shop.ui.LiveChatMessage;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

public class ChatSyncRunnable implements Runnable {
    public final VideoConcertFragment fragment;

    public ChatSyncRunnable(VideoConcertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // getCurrentPosition is in milliseconds, and the integer division happens before the float
        // cast, so 12750 ms becomes 12.0 seconds rather than 12.75.
        float captureSecondValue = AppConfig.videoType.equals("youtube") ? ActivityVideoYoutube.unitScale : (float) (AppConfig.videoView.getCurrentPosition() / 1000);
        // Playback moved backwards since the last run, so the shown chat is cleared and the
        // history is reloaded from AppConfig.liveChatEntries. Earlier entries then replay.
        if (VideoConcertFragment.getAnimationValue(this.fragment) > captureSecondValue) {
            VideoConcertFragment.getChatMessages(this.fragment).clear();
            VideoConcertFragment.getChatHistory(this.fragment).clear();
            VideoConcertFragment.getChatHistory(this.fragment).addAll(AppConfig.liveChatEntries);
            VideoConcertFragment.getChatAdapter(this.fragment).notifyDataSetChanged();
        }
        // The second is stored after the rewind check, so the next run compares against this run's
        // position.
        VideoConcertFragment.setAnimationValue(this.fragment, captureSecondValue);
        if (VideoConcertFragment.getChatHistory(this.fragment).size() > 0) {
            int i = 0;
            while (i < VideoConcertFragment.getChatHistory(this.fragment).size()) {
                String entryTime = ((LiveChatMessage) VideoConcertFragment.getChatHistory(this.fragment).get(i)).status;
                // status holds the entry's time in seconds as text, and Float.parseFloat throws on
                // a non-numeric value. An entry is shown only once the current second is strictly
                // greater, so one at 12.0 waits until the time passes 12.0.
                if (captureSecondValue > Float.parseFloat(entryTime)) {
                    String orderId = ((LiveChatMessage) VideoConcertFragment.getChatHistory(this.fragment).get(i)).orderId;
                    String title = ((LiveChatMessage) VideoConcertFragment.getChatHistory(this.fragment).get(i)).title;
                    String imageUrl = ((LiveChatMessage) VideoConcertFragment.getChatHistory(this.fragment).get(i)).imageUrl;
                    String amount = ((LiveChatMessage) VideoConcertFragment.getChatHistory(this.fragment).get(i)).amount;
                    String quantity = ((LiveChatMessage) VideoConcertFragment.getChatHistory(this.fragment).get(i)).quantity;
                    // When ChatAdapter.lastPosition is the adapter's final index, the entry goes
                    // through appendChatMessage; otherwise it goes through insertChatMessage.
                    if (ChatAdapter.lastPosition + 1 == VideoConcertFragment.getChatAdapter(this.fragment).getItemCount()) {
                        VideoConcertFragment.appendChatMessage(this.fragment, orderId, title, imageUrl, amount, quantity, entryTime, "", "chat");
                    } else {
                        VideoConcertFragment.insertChatMessage(this.fragment, orderId, title, imageUrl, amount, quantity, entryTime, "", "chat");
                    }
                    // Removing an entry shifts the later ones down, so i is stepped back to reread
                    // the same index. With entry times 3, 5 and 20 at second 10, entries 3 and 5
                    // are removed and 20 remains.
                    VideoConcertFragment.getChatHistory(this.fragment).remove(i);
                    i--;
                }
                i++;
            }
        }
        VideoConcertFragment.getUiHandler(this.fragment).postDelayed(VideoConcertFragment.getRefreshTask(this.fragment), 1000);
    }
}
