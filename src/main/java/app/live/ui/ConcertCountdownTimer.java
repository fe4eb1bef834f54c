/*
 * Drives an on-screen countdown for a concert video: each tick writes the remaining time as mm:ss
 * into the fragment's countdownText, and the finish callback hides that text and then stops
 * playback according to AppConfig.videoType.
 */
package app.live.ui;

import android.os.CountDownTimer;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

import app.global.AppConfig;

public class ConcertCountdownTimer extends CountDownTimer {
    public final VideoConcertReviewTimeTask reviewTask;

    public ConcertCountdownTimer(VideoConcertReviewTimeTask reviewTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.reviewTask = reviewTask;
    }

    @Override
    public void onFinish() {

        try {
            reviewTask.loadTask.fragment.countdownText.setVisibility(View.GONE);
            // Holds the thread running this callback for half a second after hiding the label,
            // before the player is touched.
            Thread.sleep(500);
            // For "youtube" the panel is expanded and the hosting activity is cast to
            // ActivityVideoYoutube to release its player; any other type pauses through the static
            // ActivityVideoIshowlife.pauseVideo().
            if (AppConfig.videoType.equals("youtube")) {
                reviewTask.loadTask.fragment.expandConcertPanel();
                ((ActivityVideoYoutube) reviewTask.loadTask.fragment.getActivity()).youTubePlayerView.release();
            } else {
                ActivityVideoIshowlife.pauseVideo();
            }
        } catch (Exception e) {
            // A failed cast, an interrupted sleep or any other exception still ends with the
            // concert panel expanded.
            e.printStackTrace();
            reviewTask.loadTask.fragment.expandConcertPanel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        reviewTask.loadTask.fragment.countdownText.setVisibility(View.VISIBLE);
        // Integer division truncates, so 65000 ms gives 65 s, m = 1, s = 5 and "01:05"; 605000 ms
        // gives m = 10 and "10:05".
        long seconds = millisUntilFinished / 1000;
        long m = seconds / 60;
        long s = seconds % 60;
        // With under one second left both parts are 0 and the label is blanked instead of showing
        // "00:00".
        if (m <= 0 && s <= 0) {
            reviewTask.loadTask.fragment.countdownText.setText("");
        } else {
            if (m < 10) {
                if (s < 10) {
                    reviewTask.loadTask.fragment.countdownText.setText("0" + m + ":0" + s);
                } else {
                    reviewTask.loadTask.fragment.countdownText.setText("0" + m + ":" + s);
                }
            } else {
                if (s < 10) {
                    reviewTask.loadTask.fragment.countdownText.setText(m + ":0" + s);
                } else {
                    reviewTask.loadTask.fragment.countdownText.setText(m + ":" + s);
                }
            }
        }
    }
}
