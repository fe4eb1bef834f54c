/*
 * Counts down in mm:ss on the YouTube video activity's static cutDownText, and at zero it hides
 * that view and starts the payment screen from the static currentActivity.
 */
package app.video.listeners;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityPay;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

public final class YoutubeCountdownTimer extends CountDownTimer {


    public YoutubeCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ActivityVideoYoutube.cutDownText.setVisibility(View.VISIBLE);
        // Whole seconds are split into minutes and seconds: 65900 ms is 65 s, or 1 minute 5
        // seconds, shown as "01:05"; 600000 ms gives "10:00".
        long timeSecond = millisUntilFinished / 1000;
        long getMin = timeSecond / 60;
        long getSec = timeSecond % 60;
        // In the last second both parts are 0, so the text goes blank instead of showing "00:00".
        if (getMin <= 0 && getSec <= 0) {
            ActivityVideoYoutube.cutDownText.setText("");
        } else {
            if (getMin < 10) {
                if (getSec < 10) {
                    ActivityVideoYoutube.cutDownText.setText("0" + getMin + ":0" + getSec);
                } else {
                    ActivityVideoYoutube.cutDownText.setText("0" + getMin + ":" + getSec);
                }
            } else {
                if (getSec < 10) {
                    ActivityVideoYoutube.cutDownText.setText(getMin + ":0" + getSec);
                } else {
                    ActivityVideoYoutube.cutDownText.setText(getMin + ":" + getSec);
                }
            }
        }
    }

    @Override
    public void onFinish () {

        ActivityVideoYoutube.cutDownText.setVisibility(View.GONE);
        // currentActivity must still hold a running activity when the countdown ends.
        Intent i = new Intent(ActivityVideoYoutube.currentActivity, ActivityPay.class);
        ActivityVideoYoutube.currentActivity.startActivity(i);
    }
}
