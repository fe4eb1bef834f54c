/*
 * Both callbacks cast the stored holder to StoreDetailVideoAdapter.LiveHolder and read text from
 * the adapter's activity resources, so the holder must be that type. Any cast or view error is
 * caught and only printed. The start and end strings are fixed at construction and formatted into
 * the notice on every tick.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import app.store.detail.VideoFragment;
import app.global.AppLog;

/**
 * Counts down to a live start inside a StoreDetailVideoAdapter.LiveHolder row. It refreshes the notice
 * each tick and switches the row to its play state when time runs out.
 */
public class StoreVideoCountdownTimer extends CountDownTimer {

    public final String startDate, endDate;
    public final StoreDetailVideoAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public StoreVideoCountdownTimer(StoreDetailVideoAdapter adapter, long millisInFuture, long countDownInterval, RecyclerView.ViewHolder holder, String startDate, String endDate) {
        super(millisInFuture, countDownInterval);

        this.adapter = adapter;
        this.holder = holder;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onFinish() {
        // Runs only when the full duration elapses; a cancel() from onTick never reaches here, so
        // a paused fragment leaves the row showing its last countdown notice.
        try {
            ((StoreDetailVideoAdapter.LiveHolder) holder).comingSoonText.setVisibility(View.GONE);
            ((StoreDetailVideoAdapter.LiveHolder) holder).playLayout.setBackground(adapter.activity.getResources().getDrawable(R.drawable.main_rectangle_live));
            ((StoreDetailVideoAdapter.LiveHolder) holder).playText.setText(adapter.activity.getResources().getString(R.string.main_live_play));
            ((StoreDetailVideoAdapter.LiveHolder) holder).playImage.setImageResource(R.drawable.signal_icon);
            AppLog.debug("FINISH", "DONE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // While the fragment is not paused the notice is shown and refreshed; once it is
            // paused the timer cancels itself, and this class never restarts it.
            if (VideoFragment.paused == false) {
                ((StoreDetailVideoAdapter.LiveHolder) holder).comingSoonText.setVisibility(View.VISIBLE);
                // Splits the remaining time into whole units with remainders. For example,
                // 90061000 ms gives 90061 s, so days=1, h=1, m=1 and s=1; days is not capped.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;
                long m = minutes % 60;
                long h = hours % 24;
                long s = seconds % 60;

                ((StoreDetailVideoAdapter.LiveHolder) holder).comingSoonText.setText(adapter.activity.getResources().getString(R.string.coming_soon_notice, startDate, endDate,
                        days, h, m, s));
            } else {
                StoreVideoCountdownTimer.this.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
