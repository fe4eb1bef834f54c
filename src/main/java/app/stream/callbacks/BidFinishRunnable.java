/*
 * Closes a bid: it cancels the activity's bidding timer, sends a "live_host_biditem_push" message
 * with bid_status "2" and sec "0" through the activity's sendChatText, and then calls endBidding.
 * BidCountdownTimer.onFinish posts it, and EndStreamClickListener reaches it by calling onFinish
 * directly.
 */
package app.stream.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class BidFinishRunnable implements Runnable {
    
    public final BidCountdownTimer timer;
    
    public BidFinishRunnable(BidCountdownTimer timer) {
        this.timer = timer;
    }
    
    @Override
    public void run() {
        AppLog.debug("onFinish", "onFinish");
        // Cancelling the activity's current timer stops its ticks, so no further status-"0" pushes
        // follow this one.
        timer.activity.biddingTimer.cancel();
        
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("token", AppConfig.token);
            contentJson.put("bid_id", ActivityStream.itemId);
            contentJson.put("bid_status", "2");
            contentJson.put("sec", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject chatMsg = new JSONObject();
        try {
            chatMsg.put("type", "live_host_biditem_push");
            chatMsg.put("data", contentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The message goes out before endBidding is called.
        timer.activity.sendChatText(chatMsg.toString());
        timer.activity.endBidding();
    }
}
