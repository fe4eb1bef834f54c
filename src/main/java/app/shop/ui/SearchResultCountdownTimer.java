/*
 * Drives the coming-soon countdown in one search-result video row. Each tick shows the row's
 * countdown text and fills coming_soon_notice with the show date, the show time and the days,
 * hours, minutes and seconds left. Once ActivitySearchResult.needsRefresh is set, the next tick
 * cancels the timer instead. On finish the text is hidden and the play area takes its live look.
 * The holder is kept as a general ViewHolder and cast to VideoViewHolder in each callback, so a
 * holder of another type throws ClassCastException, which the catch prints and swallows.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.global.AppLog;
import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SearchResultCountdownTimer extends CountDownTimer {

    public final RecyclerView.ViewHolder holder;
    public final String showDate;
    public final String showTime;
    public final SearchResultAdapter searchResultAdapter;

    /**
     * showDate and showTime become the first two format arguments, before the four computed time
     * parts.
     */
    public SearchResultCountdownTimer(SearchResultAdapter searchResultAdapter, long millisInFuture, long countDownInterval, RecyclerView.ViewHolder holder, String showDate, String showTime) {
        super(millisInFuture, countDownInterval);
        this.searchResultAdapter = searchResultAdapter;
        this.holder = holder;
        this.showDate = showDate;
        this.showTime = showTime;
    }

    @Override
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    public void onTick(long millisUntilFinished) {
        try{
            if (!ActivitySearchResult.needsRefresh){
                ((SearchResultAdapter.VideoViewHolder)holder).comingSoonText.setVisibility(View.VISIBLE);
                // Integer division splits the remaining time. For example, 3723000 ms is 3723 s,
                // which gives 0 days, 1 hour (62 / 60 minutes), 2 minutes (62 % 60) and 3 seconds
                // (3723 % 60).
                long days = millisUntilFinished / 1000 / 60 / 60 / 24;
                long hours = (millisUntilFinished / 1000 / 60 / 60) % 24;
                long minutes = (millisUntilFinished / 1000 / 60) % 60;
                long seconds = (millisUntilFinished / 1000) % 60;

                ((SearchResultAdapter.VideoViewHolder)holder).comingSoonText.setText(SearchResultAdapter.getActivity(searchResultAdapter).getResources().getString(R.string.coming_soon_notice, showDate, showTime, days, hours, minutes, seconds));
            }else{
                // Cancelling stops later ticks, and CountDownTimer does not call onFinish after a
                // cancel, so this timer never switches the row to live.
                cancel();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // Hides the countdown text and swaps the play background, label and icon to their live
        // versions.
        try{
            ((SearchResultAdapter.VideoViewHolder)holder).comingSoonText.setVisibility(View.GONE);
            ((SearchResultAdapter.VideoViewHolder)holder).playLayout.setBackground(SearchResultAdapter.getActivity(searchResultAdapter).getResources().getDrawable(R.drawable.main_rectangle_live));
            ((SearchResultAdapter.VideoViewHolder)holder).playText.setText(SearchResultAdapter.getActivity(searchResultAdapter).getResources().getString(R.string.main_live_play));
            ((SearchResultAdapter.VideoViewHolder)holder).playImage.setImageResource(R.drawable.signal_icon);
            AppLog.d("FINISH", "DONE");
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
