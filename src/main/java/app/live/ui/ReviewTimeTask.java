package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Applies a review-time API result to the concert fragment. It is built with the outer preview
 * task and the parsed JSON result.
 */
public class ReviewTimeTask implements Runnable {
    public final JSONObject val$result;
    public final ConcertFragment.ConcertPreviewTask this$1;

    public ReviewTimeTask(ConcertFragment.ConcertPreviewTask concertPreviewTask, JSONObject jSONObject) {
        this.this$1 = concertPreviewTask;
        this.val$result = jSONObject;
    }

    @Override
    public void run() {
        JSONException e;
        try {
            AppLog.log("ReviewTimeApi", this.val$result.getString("sec"));
            // status and payment_status are compared as strings, so only exactly "true" and "1"
            // match.
            if (this.val$result.getString("status").toString().equals("true")) {
                if (this.val$result.getString("payment_status").toString().equals("1")) {
                    // A paid viewer gets the list icon, drawer border and concert layout hidden (8
                    // is View.GONE), and no countdown starts.
                    this.this$1.this$0.openListIcon.setVisibility(8);
                    this.this$1.this$0.drawerBorder.setVisibility(8);
                    this.this$1.this$0.concertLayout.setVisibility(8);
                    return;
                }
                this.this$1.this$0.showPayPrompt();
                // "sec" is whole seconds, e.g. "90" gives a 90000 ms countdown ticking every 1000
                // ms. A non-numeric value throws NumberFormatException.
                new LiveCountdownTimer(this, Integer.valueOf(this.val$result.getString("sec")).intValue() * 1000, 1000L).start();
            } else {
                // Every path through this block ends with the mask message shown, even when the
                // player calls throw.
                try {
                    Thread.sleep(500);
                    if (MainActivity.platform.equals("Youtube")) {
                        ActivityLiveYoutube.youtubePlayer.release();
                    } else {
                        ActivityLiveIshowlife.pauseVideo();
                    }
                    this.this$1.this$0.showMaskMessage();
                } catch (Exception e2) {
                    this.this$1.this$0.showMaskMessage();
                    e2.printStackTrace();
                }
            }
        } catch (JSONException e3) {
            e = e3;
            e.printStackTrace();
        }
    }
}
