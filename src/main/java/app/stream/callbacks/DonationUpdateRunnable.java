/*
 * Handles a "live_biditem" message on the UI thread by passing data.increment, data.username and
 * data.nickname, in that order, to showBidderInfo.
 */
package app.stream.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class DonationUpdateRunnable implements Runnable {
    public final StreamSocketListener listener;
    public final JSONObject message;

    public DonationUpdateRunnable(StreamSocketListener listener, JSONObject message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // If any of the three keys is missing, the JSONException skips the call, so no partial
            // bidder info is shown.
            listener.stream.showBidderInfo(
                    message.getJSONObject("data").getString("increment"),
                    message.getJSONObject("data").getString("username"),
                    message.getJSONObject("data").getString("nickname"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
