/*
 * Acts on a preview-time response for the concert fragment. If status is "true" and payment_status
 * is "1", the list icon, drawer border and concert layout are hidden. Any other payment status
 * shows the pay prompt and starts a LiveCountdownTimer for sec seconds with one-second ticks. A
 * status other than "true" waits half a second, stops the current player and shows the mask
 * message.
 */
package app.live.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ReviewTimeTask implements Runnable {
    public final JSONObject result;
    public final ConcertFragment.ConcertPreviewTask previewTask;

    public ReviewTimeTask(ConcertFragment.ConcertPreviewTask previewTask, JSONObject result) {
        this.previewTask = previewTask;
        this.result = result;
    }

    @Override
    public void run() {
        JSONException e;
        try {
            // getString throws JSONException when sec is absent, so a response without it skips
            // every step below.
            AppLog.log("ReviewTimeApi", this.result.getString("sec"));
            if (this.result.getString("status").toString().equals("true")) {
                if (this.result.getString("payment_status").toString().equals("1")) {
                    // A paid viewer gets the list icon, drawer border and concert layout hidden, and
                    // no countdown starts.
                    this.previewTask.fragment.openListIcon.setVisibility(View.GONE);
                    this.previewTask.fragment.drawerBorder.setVisibility(View.GONE);
                    this.previewTask.fragment.concertLayout.setVisibility(View.GONE);
                    return;
                }
                this.previewTask.fragment.showPayPrompt();
                // sec is parsed as an integer and multiplied into milliseconds, so "30" gives a
                // 30000 ms timer ticking every 1000 ms. A non-integer value throws
                // NumberFormatException.
                new LiveCountdownTimer(this, Integer.valueOf(this.result.getString("sec")).intValue() * 1000, 1000L).start();
            } else {
                try {
                    // Thread.sleep blocks whatever thread runs this for 500 ms before the player
                    // is released or paused.
                    Thread.sleep(500);
                    if (MainActivity.platform.equals("Youtube")) {
                        ActivityLiveYoutube.youtubePlayer.release();
                    } else {
                        ActivityLiveIshowlife.pauseVideo();
                    }
                    this.previewTask.fragment.showMaskMessage();
                } catch (Exception e2) {
                    this.previewTask.fragment.showMaskMessage();
                    e2.printStackTrace();
                }
            }
        } catch (JSONException e3) {
            e = e3;
            e.printStackTrace();
        }
    }
}
