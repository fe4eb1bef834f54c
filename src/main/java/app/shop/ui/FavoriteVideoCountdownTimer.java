/*
 * Counts down to a video's scheduled start inside a LiveVideoAdapter row. Each tick rewrites the
 * row's coming-soon text, and when the time runs out the play badge switches to its live look.
 * Each tick first checks ActivityLikedVideos.needsRefresh and cancels the timer when it is set.
 * Exceptions in either callback are printed and swallowed, so a failing tick does not stop the
 * timer.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityLikedVideos;

public class FavoriteVideoCountdownTimer extends CountDownTimer {

    public final LiveVideoAdapter adapter;
    public final LiveVideoAdapter.LiveVideoViewHolder holder;
    public final String date;
    public final String time;

    public FavoriteVideoCountdownTimer(LiveVideoAdapter adapter, long startTime, long interval, LiveVideoAdapter.LiveVideoViewHolder holder, String date, String time) {
        super(startTime, interval);

        this.adapter = adapter;
        this.holder = holder;
        this.date = date;
        this.time = time;
    }

    @Override
    public void onFinish() {

        try {
            // Hides the countdown text and restyles the play layout, text and icon as live.
            holder.comingSoon.setVisibility(View.GONE);
            holder.playLayout.setBackground(LiveVideoAdapter.getActivity(adapter).getResources().getDrawable(R.drawable.main_rectangle_live));
            holder.playText.setText(LiveVideoAdapter.getActivity(adapter).getResources().getString(R.string.main_live_play));
            holder.playIcon.setImageResource(R.drawable.signal_icon);

            AppLog.logError("FINISH", "DONE");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    public void onTick(long millisUntilFinished) {

        try{

            if(!ActivityLikedVideos.needsRefresh) {

                holder.comingSoon.setVisibility(View.VISIBLE);

                // Splits the remaining time into whole units. For example, 90061000 ms is 90061 s,
                // which gives 1 day, 1 hour, 1 minute and 1 second.
                long days = millisUntilFinished / 1000 / 60 / 60 / 24;
                long hours = millisUntilFinished / 1000 / 60 / 60 % 24;
                long minutes = millisUntilFinished / 1000 / 60 % 60;
                long seconds = millisUntilFinished / 1000 % 60;

                // The notice format gets six arguments in this order: date, time, days, hours,
                // minutes, seconds.
                holder.comingSoon.setText(LiveVideoAdapter.getActivity(adapter).getResources().getString(R.string.coming_soon_notice,
                        date, time,days, hours, minutes, seconds));
            }else{
                cancel();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
