/*
 * Drives the host's bid countdown. Each tick writes the remaining time into the shared biddingTime
 * label and sends a "live_host_biditem_push" message over the activity's chat socket, with
 * bid_status "0" and the seconds left. When the countdown ends, the closing work goes to
 * BidFinishRunnable on the activity's UI thread.
 */
package app.stream.callbacks;

import android.os.CountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class BidCountdownTimer extends CountDownTimer {
    
    public final ActivityStream activity;
    
    public BidCountdownTimer(ActivityStream activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The closing step is posted through runOnUiThread rather than run inline.
        activity.runOnUiThread(new BidFinishRunnable(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppLog.debug("millisUntilFinished", millisUntilFinished + "");

        // Whole seconds left are split into minutes and seconds; e.g. 75000 ms gives 75, shown as
        // "01:15", while 65000 ms takes the padding branch and shows "01:05".
        int timerCount = (int) millisUntilFinished / 1000;
        int sec = timerCount / 60;
        int mSec = timerCount % 60;
        if (mSec < 10) {
            ActivityStream.biddingTime.setText("0" + sec + ":" + "0" + mSec);
        } else {
            ActivityStream.biddingTime.setText("0" + sec + ":" + mSec);
        }

        // If a put throws, the exception is printed and the message is still sent with whatever
        // fields went in before it.
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("token", AppConfig.token);
            contentJson.put("bid_id", ActivityStream.itemId);
            contentJson.put("bid_status", "0");
            contentJson.put("sec", timerCount);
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

        activity.chatSocket.sendText(chatMsg.toString());
    }
}
