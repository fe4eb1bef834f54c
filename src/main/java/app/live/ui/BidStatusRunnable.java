package app.live.ui;

import app.global.UserSession;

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
        // The item refresh starts before parsing, so it runs even if data.item_id is missing.
        this.listener.connectTask.fragment.new ItemInfoTask().execute();

        String itemId = "";
        try {
            itemId = this.json.getJSONObject("data").getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < UserSession.pushItems.size(); i++) {
            if (UserSession.pushItems.get(i).itemId.toString().equals(itemId)) {
                // active makes this one-shot. It is cleared before the panel shows, so later
                // matches do nothing until it is set again.
                if (this.listener.connectTask.fragment.active) {
                    this.listener.connectTask.fragment.active = false;

                    this.listener.connectTask.fragment.showItemPanel(this.listener.connectTask.fragment.pushImageLayout, UserSession.pushItems.get(i).imageUrl, UserSession.pushItems.get(i).title);
                }
            }
        }
    }
}
