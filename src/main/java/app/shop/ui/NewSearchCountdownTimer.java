/*
 * Counts down to a live video's start in one search-result row and shows the time left in the
 * row's coming-soon text. When the count ends, the row switches to its live-play look. Each tick
 * first checks ActivityNewSearch.needRefresh, and the timer cancels itself once that flag is set.
 * Any exception in either callback is printed and swallowed, not thrown, so a stale holder does
 * not stop the list.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

public class NewSearchCountdownTimer extends CountDownTimer {
    public final NewSearchAdapter adapter;
    public final NewSearchAdapter.LiveVideoViewHolder viewHolder;
    /**
     * startLabel and endLabel are the first two arguments of the coming_soon_notice format, ahead
     * of the four time parts.
     */
    public final String startLabel;
    public final String endLabel;

    public NewSearchCountdownTimer(NewSearchAdapter adapter, long millisInFuture, long countDownInterval,
                               NewSearchAdapter.LiveVideoViewHolder viewHolder,
                               String startLabel, String endLabel) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
    }

    @Override
    public void onFinish() {
        try {
            viewHolder.comingSoon.setVisibility(View.GONE);
            viewHolder.playLayout.setBackground(NewSearchAdapter.activity.getResources().getDrawable(R.drawable.main_rectangle_live));
            viewHolder.playText.setText(NewSearchAdapter.activity.getResources().getString(R.string.main_live_play));
            viewHolder.playImage.setImageResource(R.drawable.signal_icon);
            AppLog.debug("FINISH","DONE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Once a refresh is flagged the timer stops itself, so no further ticks write into
            // this row.
            if (!ActivityNewSearch.needRefresh) {
                viewHolder.comingSoon.setVisibility(View.VISIBLE);
                // Integer division splits the remaining time. For example, 90061000 ms is 90061 s,
                // which gives 1 day (25 hours / 24), 1 hour (25 % 24), 1 minute (1501 % 60) and 1
                // second (90061 % 60). Any remainder under a second is dropped.
                long day = millisUntilFinished / 1000 / 60 / 60 / 24;
                long hr = millisUntilFinished / 1000 / 60 / 60 % 24;
                long min = millisUntilFinished / 1000 / 60 % 60;
                long sec = millisUntilFinished / 1000 % 60;
                viewHolder.comingSoon.setText(NewSearchAdapter.activity.getResources()
                        .getString(
                                R.string.coming_soon_notice, startLabel, endLabel, day, hr, min, sec));
            } else {
                cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
