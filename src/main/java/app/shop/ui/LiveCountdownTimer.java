/*
 * Drives a countdown on one live-show list row. Each tick writes the show date, the show time and
 * the days, hours, minutes and seconds left into the row's "coming soon" text. The finish callback
 * hides that text and switches the row's play area to its live look. While
 * ProductListFragment.loading is set, a tick cancels the timer instead, so onFinish never runs for
 * that timer.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppLog;
import app.data.ProductListFragment;

/**
 * Counts down to a live show's start on one list row. holder must be a
 * LiveAndVideoAdapter.LiveViewHolder, or every cast throws and the error is only printed.
 */
public class LiveCountdownTimer extends CountDownTimer{
        public final RecyclerView.ViewHolder holder;
        public final LiveAndVideoAdapter adapter;
        public final String showDate;
        public final String showTime;

        /**
         * millisInFuture is the time left until the show starts, and countDownInterval is the tick
         * spacing; both go straight to CountDownTimer.
         */
        public LiveCountdownTimer(LiveAndVideoAdapter adapter, long millisInFuture, long countDownInterval, RecyclerView.ViewHolder holder, String showDate, String showTime) {
            super(millisInFuture, countDownInterval);
            this.adapter = adapter;
            this.holder = holder;
            this.showDate = showDate;
            this.showTime = showTime;
        }

        @Override
        public void onFinish() {
            try {
                ((LiveAndVideoAdapter.LiveViewHolder) holder).comingSoon.setVisibility(View.GONE);

                ((LiveAndVideoAdapter.LiveViewHolder) holder).playLayout.setBackground(LiveAndVideoAdapter.getActivity(adapter).getResources().getDrawable(R.drawable.main_rectangle_live));
                ((LiveAndVideoAdapter.LiveViewHolder) holder).playText.setText(LiveAndVideoAdapter.getActivity(adapter).getResources()
                        .getString(R.string.main_live_play));
                ((LiveAndVideoAdapter.LiveViewHolder) holder).playImage.setImageResource(R.drawable.signal_icon);
                // Resources are fetched through LiveAndVideoAdapter.getActivity(adapter) at finish
                // time, so the adapter must still reach an activity by then; otherwise the failure
                // is printed and the row is left partly updated.
                AppLog.debug("FINISH", "DONE");
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * The lint suppressions cover the format call below, which passes six arguments to
         * coming_soon_notice in this order: date, time, days, hours, minutes, seconds.
         */
        @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (!ProductListFragment.loading) {
                    ((LiveAndVideoAdapter.LiveViewHolder) holder).comingSoon.setVisibility(View.VISIBLE);

                    // Whole units come from integer division, and the modulo keeps each unit in
                    // range. For example, 90061000 ms gives 90061 s, 1501 min and 25 h, which is 1
                    // day, 1 hour, 1 minute and 1 second.
                    long day = millisUntilFinished / 1000 / 60 / 60 / 24;
                    long hour = millisUntilFinished / 1000 / 60 / 60 % 24;
                    long min = millisUntilFinished / 1000 / 60 % 60;
                    long sec = millisUntilFinished / 1000 % 60;

                    ((LiveAndVideoAdapter.LiveViewHolder) holder).comingSoon.setText(LiveAndVideoAdapter.getActivity(adapter).getResources()
                            .getString(R.string.coming_soon_notice, showDate, showTime, day,
                                    hour, min, sec));
                } else {
                    // Cancelling stops further ticks and also skips onFinish, so the row keeps
                    // whatever the last tick wrote.
                    cancel();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
