/*
 * Drives the countdown text of the fragment reached through the review task. Each tick shows the
 * time left as mm:ss. At the end the text is hidden, playback is stopped for the current platform
 * and the mask message is shown. The fragment is reached through reviewTask.previewTask, so that
 * chain must stay set for the timer's lifetime.
 */
package app.live.ui;

import android.os.CountDownTimer;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class LiveCountdownTimer extends CountDownTimer {
    public final ReviewTimeTask reviewTask;

    public LiveCountdownTimer(ReviewTimeTask reviewTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.reviewTask = reviewTask;
    }

    @Override
    public void onFinish() {
        try {
            this.reviewTask.previewTask.fragment.countdownText.setVisibility(View.GONE);
            Thread.sleep(500);

            // Any platform value other than "Youtube" takes the in-app player path through
            // ActivityLiveIshowlife.
            if (MainActivity.platform.equals("Youtube")) {
                this.reviewTask.previewTask.fragment.showMaskMessage();

                // On this path the mask is shown before the player is released.
                ActivityLiveYoutube.youtubePlayer.release();
            } else {
                ActivityLiveIshowlife.pauseVideo();

                this.reviewTask.previewTask.fragment.showMaskMessage();
            }
        } catch (Exception e) {
            // Any exception, including from stopping playback, still ends with the mask message
            // shown.
            this.reviewTask.previewTask.fragment.showMaskMessage();

            e.printStackTrace();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.reviewTask.previewTask.fragment.countdownText.setVisibility(View.VISIBLE);

        // 125,400 ms gives 125 seconds, which is minute 2 and second 5, shown as "02:05". 754,000
        // ms gives 12 minutes and 34 seconds, shown as "12:34".
        long second = (millisUntilFinished / 1000);
        long minute = second / 60;
        second = second % 60;

        // With under one second left, both parts are 0 and the text is blanked.
        if (minute <= 0 && second <= 0) {
            this.reviewTask.previewTask.fragment.countdownText.setText("");
        } else if (minute < 10) {
            if (second < 10) {
                this.reviewTask.previewTask.fragment.countdownText.setText("0" + minute + ":0" + second);
            } else {
                this.reviewTask.previewTask.fragment.countdownText.setText("0" + minute + ":" + second);
            }
        } else if (second < 10) {
            // Ten minutes or more are shown without a leading zero, for example 10:07.
            this.reviewTask.previewTask.fragment.countdownText.setText("" + minute + ":0" + second);
        } else {
            this.reviewTask.previewTask.fragment.countdownText.setText("" + minute + ":" + second);
        }
    }
}
