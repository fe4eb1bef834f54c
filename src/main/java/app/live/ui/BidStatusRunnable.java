/*
 * Handles a pushed item on the UI thread. It first starts a new ConcertItemsTask, then looks up
 * data.item_id in AppConfig.pushedItems. If the fragment's active flag is set, it clears the flag
 * and shows the item panel for the first pushed item whose id matches.
 */
package app.live.ui;

import app.global.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BidStatusRunnable implements Runnable {
    public final LiveSocketListener listener;
    public final JSONObject json;

    public BidStatusRunnable(LiveSocketListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        this.listener.connectTask.fragment.new ConcertItemsTask().execute();

        // If data.item_id is missing, the id stays empty and is still compared as text against
        // each pushed item's id.
        String itemId = "";
        try {
            itemId = this.json.getJSONObject("data").getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < AppConfig.pushedItems.size(); i++) {
            if (AppConfig.pushedItems.get(i).id.toString().equals(itemId)) {
                if (this.listener.connectTask.fragment.active) {
                    // Clearing active before showing the panel means later matches, in this loop
                    // or in later pushes, show nothing until active is set true again.
                    this.listener.connectTask.fragment.active = false;

                    this.listener.connectTask.fragment.showItemPanel(this.listener.connectTask.fragment.pushImageLayout, AppConfig.pushedItems.get(i).imageUrl, AppConfig.pushedItems.get(i).title);
                }
            }
        }
    }
}
