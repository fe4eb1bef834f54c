/*
 * Submits a bid by reading the current price from the fragment's price view and adding retryCount
 * to it. It then sends a live_biditem_request message over the fragment's static web socket, with
 * host, token, nickname, bid id and the new increment. Finally it starts PushBidTask with the same
 * value.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;

public class BidSubmitRunnable implements Runnable {

    public final LiveProductFragment liveFragment;

    public BidSubmitRunnable(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void run() {

        try {
            // The displayed price must parse as an integer. For example, a price of 100 with
            // retryCount at 5 gives an increment of 105.
            int priceBase = Integer.valueOf(liveFragment.biddingNowPrice.getText().toString());
            int increment = priceBase + Integer.valueOf(liveFragment.retryCount);

            AppLog.log("increment", increment + "");
            JSONObject data = new JSONObject();

            data.put("host", AppConfig.host);
            data.put("token", AppConfig.token);
            data.put("nickname", AppConfig.nickname);
            data.put("bid_id", liveFragment.bidId);
            // The increment goes into the payload as a string, not as a JSON number.
            data.put("increment", String.valueOf(increment));

            JSONObject jObject = new JSONObject();
            jObject.put("type", "live_biditem_request");
            jObject.put("data", data);

            LiveProductFragment.webSocket.sendText(jObject.toString());

            // PushBidTask starts only after the socket send and receives the same increment as a
            // string.
            liveFragment.new PushBidTask().execute(String.valueOf(increment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
