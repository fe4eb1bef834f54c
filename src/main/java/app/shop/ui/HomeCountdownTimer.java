/*
 * Counts down to a scheduled start in a HomeAdapter video row. Each tick writes the remaining time
 * into the row's coming-soon text, and on finish the play badge switches to its live look. A tick
 * that finds ItemGridFragment.loading set cancels the timer instead of updating. Both callbacks
 * print and swallow any exception.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import com.ishowlife.cn.R;

import app.data.ItemGridFragment;
import app.global.AppLog;

public class HomeCountdownTimer extends CountDownTimer {
    public final HomeAdapter adapter;

    public final HomeAdapter.VideoViewHolder holder;
    public final String startDate;
    public final String startTime;

    public HomeCountdownTimer(HomeAdapter adapter, long millisInFuture, long countDownInterval, HomeAdapter.VideoViewHolder holder, String startDate, String startTime) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
        this.startDate = startDate;
        this.startTime = startTime;
    }

    @Override
    public void onFinish() {
        // Hides the countdown and sets the live background, text and icon.
        try {
            holder.comingSoon.setVisibility(View.GONE);
            holder.playLayout.setBackground(HomeAdapter.getActivity(adapter).getResources().getDrawable(R.drawable.main_rectangle_live));
            holder.playText.setText(HomeAdapter.getActivity(adapter).getResources().getString(R.string.main_live_play));
            holder.playImage.setImageResource(R.drawable.signal_icon);
            AppLog.log("FINISH","DONE");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // The flag is read on every tick, so a load that starts mid-count stops this timer at
            // its next tick.
            if(!ItemGridFragment.loading) {
                holder.comingSoon.setVisibility(View.VISIBLE);
                // For 3725000 ms remaining, the arguments after the date and time are 0 days, 1
                // hour, 2 minutes and 5 seconds.
                holder.comingSoon.setText(HomeAdapter.getActivity(adapter).getResources().getString(R.string.coming_soon_notice,
                        startDate, startTime,
                        millisUntilFinished / 1000 / 60 / 60 / 24,
                        (millisUntilFinished / 1000 / 60 / 60) % 24,
                        (millisUntilFinished / 1000 / 60) % 60,
                        (millisUntilFinished / 1000) % 60));
            } else {
                cancel();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
