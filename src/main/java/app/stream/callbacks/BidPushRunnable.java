/*
 * Starts bidding. It switches the static start button to the "bidding now" text and the corners
 * background, and sets ActivityStream.biddingStarted. It then sends a "live_host_biditem_push"
 * message over chatSocket whose data holds token, bid_id, bid_status "1" and sec, all taken from
 * shared static fields.
 */
package app.stream.callbacks;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class BidPushRunnable implements Runnable {
    public final ActivityStream.PushBidStartTask task;

    public BidPushRunnable(ActivityStream.PushBidStartTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ActivityStream.startBiddingButton.setText(task.stream.getResources().getString(R.string.edit_bidding_now));
        ActivityStream.startBiddingButton.setBackground(task.stream.getResources().getDrawable(R.drawable.corners));
        // ConfirmEndListener reads this flag to decide whether to call biddingTimer.onFinish when
        // the host ends the stream.
        ActivityStream.biddingStarted = true;
        JSONObject bidInfo = new JSONObject();
        try {
            bidInfo.put("token", AppConfig.token);
            bidInfo.put("bid_id", ActivityStream.itemId);
            bidInfo.put("bid_status", "1");
            bidInfo.put("sec", ActivityStream.biddingTimeSeconds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject sendBidInfo = new JSONObject();
        try {
            sendBidInfo.put("type", "live_host_biditem_push");
            sendBidInfo.put("data", bidInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put above failed, carrying only the fields that were added.
        task.stream.chatSocket.sendText(sendBidInfo.toString());
    }
}
