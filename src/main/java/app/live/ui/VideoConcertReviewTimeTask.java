/*
 * Handles a review-time response for a preview. A true status with payment_status "1" hides the
 * list button, drawer border and concert layout. A true status with any other payment_status
 * collapses the concert panel and starts a countdown of sec seconds. Any other status stops
 * playback and expands the panel, and a missing field ends the run after printing the trace.
 */
package app.live.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

import app.global.AppConfig;
import app.global.AppLog;

public class VideoConcertReviewTimeTask implements Runnable {
    public final VideoConcertFragment.LoadPreviewTask loadTask;
    public final JSONObject responseJson;

    public VideoConcertReviewTimeTask(VideoConcertFragment.LoadPreviewTask loadTask, JSONObject responseJson) {
        this.loadTask = loadTask;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        try {
            // sec is read first for the log, so a missing sec throws before any branch runs.
            AppLog.log("ReviewTimeApi", responseJson.getString("sec"));
            if (responseJson.getString("status").equals("true")) {
                if (responseJson.getString("payment_status").equals("1")) {// 已經付費
                    loadTask.fragment.openListImage.setVisibility(View.GONE);
                    VideoConcertFragment.getDrawerBorder(loadTask.fragment).setVisibility(View.GONE);
                    loadTask.fragment.concertLayout.setVisibility(View.GONE);
                } else {
                    loadTask.fragment.collapseConcertPanel();
                    // Example: sec "30" gives a 30000 ms countdown ticking every 1000 ms, kept in
                    // the static ActivityVideoYoutube.countDownTimer.
                    ActivityVideoYoutube.countDownTimer = new ConcertCountdownTimer(this, Integer.valueOf(responseJson.getString("sec")) * 1000, 1000).start();
                }
            } else {
                try {
                    Thread.sleep(500);
                    // If stopping playback throws, the catch still expands the panel.
                    if (AppConfig.videoType.equals("youtube")) {
                        ((ActivityVideoYoutube) loadTask.fragment.getActivity()).youTubePlayerView.release();
                    } else {
                        ActivityVideoIshowlife.pauseVideo();
                    }
                    loadTask.fragment.expandConcertPanel();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadTask.fragment.expandConcertPanel();
                }
            }
        } catch (JSONException error) {
            error.printStackTrace();
        }
    }
}
