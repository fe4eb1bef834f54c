/*
 * Counts down to a sale start and keeps a "coming soon" label in a
 * MainLiveAdapter.LiveVideoViewHolder up to date. Each tick splits the remaining time into days,
 * hours, minutes and seconds and formats them with saleDate and saleTime. When
 * ActivityMoreVideo.paused is set, the timer cancels itself, and CountDownTimer then never calls
 * onFinish. At the end it hides the label and switches the play controls to the live drawable,
 * text and icon.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public class ComingSoonTimer extends CountDownTimer {

    public final MainLiveAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final String saleDate;
    public final String saleTime;

    public ComingSoonTimer(MainLiveAdapter adapter, long millisInFuture, long countDownInterval, RecyclerView.ViewHolder holder, String saleDate, String saleTime) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
        this.saleDate = saleDate;
        this.saleTime = saleTime;
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void onTick(long millisUntilFinished) {
        try {
            if (!ActivityMoreVideo.paused) {
                ((MainLiveAdapter.LiveVideoViewHolder) holder).comingSoon.setVisibility(View.VISIBLE);
                // Example: 90061000 ms is 90061 s, which splits into 1 day, 1 hour (25 % 24), 1
                // minute (1501 % 60) and 1 second (90061 % 60).
                long days = millisUntilFinished / 1000 / 60 / 60 / 24;
                long hours = millisUntilFinished / 1000 / 60 / 60 % 24;
                long minutes = millisUntilFinished / 1000 / 60 % 60;
                long seconds = millisUntilFinished / 1000 % 60;
                ((MainLiveAdapter.LiveVideoViewHolder) holder).comingSoon.setText(adapter.activity.getResources().getString(R.string.coming_soon_notice, saleDate, saleTime, days, hours, minutes, seconds));
            } else {
                cancel();
            }
        } catch (Exception e) {
            // A holder that is not a LiveVideoViewHolder throws ClassCastException, which is
            // printed here and leaves the view unchanged.
            e.printStackTrace();
        }
    }


    //count is over
    @Override
    public void onFinish() {

        try {
            ((MainLiveAdapter.LiveVideoViewHolder) holder).comingSoon.setVisibility(View.GONE);
            ((MainLiveAdapter.LiveVideoViewHolder) holder).playLayout.setBackground(adapter.activity.getResources().getDrawable(R.drawable.main_rectangle_live));
            ((MainLiveAdapter.LiveVideoViewHolder) holder).playText.setText(adapter.activity.getResources().getString(R.string.main_live_play));
            ((MainLiveAdapter.LiveVideoViewHolder) holder).playImage.setImageResource(R.drawable.signal_icon);
            AppLog.debug("FINISH", "DONE");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
