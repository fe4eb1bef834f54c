/*
 * Runs one playback-sync tick for the portrait fragment. It reads the player position from
 * AppConfig and, if playback moved backwards, rebuilds the pending queue. It then releases into
 * the chat each queued entry whose time has passed. Finally it reschedules the fragment's tick
 * runnable through the fragment's delay handler.
 */
package app.live.portrait.ui;

import app.global.AppConfig;
import app.shop.ui.ChatAdapter;

/**
 * Runs every 1000 ms. It moves queued items into the chat once AppConfig.currentPosition passes each
 * item's status, which is parsed as a float time.
 */
public class ChatRefreshRunnable implements Runnable {
    public final PortraitProductFragment fragment;

    public ChatRefreshRunnable(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        float currentTime = AppConfig.currentPosition;

        // A position earlier than the previous tick means a backward seek. The chat is emptied and
        // the queue is refilled from AppConfig.liveChatEntries, so entries replay from the new
        // point.
        if (fragment.getOffset(fragment) > currentTime) {
            fragment.getChatMessages(fragment).clear();
            fragment.getProductItems(fragment).clear();
            fragment.getProductItems(fragment).addAll(AppConfig.liveChatEntries);
            fragment.getChatAdapter(fragment).notifyDataSetChanged();
        }

        // Saved before the loop so the next tick can detect a backward seek.
        fragment.setOffset(fragment, currentTime);

        if (fragment.getProductItems(fragment).size() > 0) {
            for (int i = 0; i < fragment.getProductItems(fragment).size(); i++) {
                String status = fragment.getProductItems(fragment).get(i).status;
                // Example: status "12.5" is released once currentTime exceeds 12.5. A status that
                // is not numeric makes parseFloat throw NumberFormatException.
                if (currentTime > Float.parseFloat(status)) {
                    String orderId = fragment.getProductItems(fragment).get(i).orderId;
                    String productTitle = fragment.getProductItems(fragment).get(i).title;
                    String imageUrl = fragment.getProductItems(fragment).get(i).imageUrl;
                    String price = fragment.getProductItems(fragment).get(i).amount;
                    String quantity = fragment.getProductItems(fragment).get(i).quantity;

                    int count = fragment.getChatAdapter(fragment).getItemCount();
                    // The add variant is used when the tracked last position is the final row, for
                    // example count 5 and lastPosition 4. Otherwise the append variant is used.
                    if (ChatAdapter.lastPosition + 1 == count) {
                        fragment.accessAddChatMessage(fragment, orderId, productTitle, imageUrl, price, quantity, status, "", "chat");
                    } else {
                        fragment.accessAppendChatMessage(fragment, orderId, productTitle, imageUrl, price, quantity, status, "", "chat");
                    }

                    // Decrementing i after the removal keeps the index on the entry that shifted
                    // into this slot, so no entry is skipped.
                    fragment.getProductItems(fragment).remove(i);
                    i--;
                }
            }
        }

        fragment.getDelayHandler(fragment).postDelayed(fragment.getTickRunnable(fragment), 1000);
    }
}
