/*
 * Countdown timer for the live-notice screen. On each tick it shows the coming-soon text with the
 * stored date and time and the remaining days, hours, minutes and seconds. When it ends, it hides
 * that text and calls the activity's time-up handler. Both callbacks print and swallow exceptions,
 * so a failed update does not stop the timer.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.ActivityLiveNotice;

public class LiveNoticeCountdown extends CountDownTimer{
    private final ActivityLiveNotice activity;
    /**
     * The date and time are fixed at construction and passed unchanged as the first two format
     * arguments.
     */
    private final String date;
    private final String time;

    public LiveNoticeCountdown(ActivityLiveNotice activity, long millisInFuture, long countDownInterval, String date, String time){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.date = date;
        this.time = time;

    }

    @Override
    public void onFinish() {
        try {
            activity.comingSoonText.setVisibility(View.GONE);
            ActivityLiveNotice.onTimeUp(activity);
            AppLog.log("FINISH", "DONE");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void onTick(long millisUntilFinished) {
        try{
            activity.comingSoonText.setVisibility(View.VISIBLE);
            // Integer division truncates. For example, 90061000 ms gives 90061 s, which is 1 day,
            // 25 h % 24 = 1 hour, 1501 min % 60 = 1 minute and 1 second.
            long days = (millisUntilFinished/1000)/60/60/24;
            long hours = ((millisUntilFinished/1000)/60/60)%(24);
            long minutes = ((millisUntilFinished/1000)/60)%60;
            long seconds = (millisUntilFinished/1000)%60;
            activity.comingSoonText.setText(activity.getResources().getString(R.string.coming_soon_notice,
                    date, time, days, hours, minutes, seconds));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
