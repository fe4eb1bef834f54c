/*
 * Toggles which stream item is selected for bidding and fills the bidding panel on ActivityStream
 * from the tapped item. Selection lives in StreamAdapter.selectedPosition, which this listener
 * reads and writes. The panel's views and values are static fields of ActivityStream, so that
 * screen must have set them before any tap.
 */
package app.shop.ui;

import android.view.View;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamItemClickListener implements View.OnClickListener {
    public final StreamBiddingAdapter adapter;
    /**
     * Row index fixed when the listener is created at bind time.
     */
    public final int position;

    public StreamItemClickListener(StreamBiddingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while ActivityStream.biddingStarted is set.
        if (!ActivityStream.biddingStarted) {

            // Tapping the already selected row clears the selection (-1) and hides the panel.
            if (StreamAdapter.selectedPosition == position) {
                StreamAdapter.selectedPosition = -1;
                ActivityStream.biddingLayout.setVisibility(View.GONE);

            } else {
                StreamAdapter.selectedPosition = position;
                ActivityStream.biddingLayout.setVisibility(View.VISIBLE);

                // selectedPosition was just set to position, so both index the same item.
                ActivityStream.itemId = adapter.items.get(StreamAdapter.selectedPosition).itemId;
                ActivityStream.biddingItemTitle = adapter.items.get(position).title;
                ActivityStream.biddingStartAmount = adapter.items.get(position).subtitle;
                ActivityStream.biddingTimeSeconds = adapter.items.get(position).time;
                ActivityStream.biddingIncreaseAmount = adapter.items.get(position).pillTitle;

                ActivityStream.biddingTitle.setText(adapter.items.get(position).title);
                ActivityStream.biddingStartPrice.setText(adapter.items.get(position).subtitle);

                // time is given in seconds and shown as minutes
                if (Integer.valueOf(adapter.items.get(position).time).intValue() / 60 >= 10) {
                    ActivityStream.biddingTime.setText(String.valueOf(Integer.valueOf(adapter.items.get(position).time).intValue() / 60) + ":00");
                } else {
                    ActivityStream.biddingTime.setText("0" + String.valueOf(Integer.valueOf(adapter.items.get(position).time).intValue() / 60) + ":00");
                }


                ActivityStream.biddingIncreasePrice.setText(adapter.items.get(position).pillTitle);

                // Current price and bidder start empty for a newly selected item.
                ActivityStream.biddingNowPrice.setText("");
                ActivityStream.biddingBidderText.setText("");

                // A bid status (extraInfo) of "2", "1" or "0" picks the button label and background. Any
                // other value leaves the button as it was.
                if (adapter.items.get(position).extraInfo.equals("2")) {
                    ActivityStream.startBiddingButton.setText(adapter.context.getResources().getString(R.string.edit_bidding_end));
                    ActivityStream.startBiddingButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.corners));
                } else if (adapter.items.get(position).extraInfo.equals("1")) {
                    ActivityStream.startBiddingButton.setText(adapter.context.getResources().getString(R.string.edit_bidding_now));
                    ActivityStream.startBiddingButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.corners));
                } else if (adapter.items.get(position).extraInfo.equals("0")) {
                    ActivityStream.startBiddingButton.setText(adapter.context.getResources().getString(R.string.edit_bidding_start_bidding));
                    ActivityStream.startBiddingButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.corners_orange));

                }

            }
            // Redraws every row after either branch so the selection change shows in the list.
            adapter.notifyDataSetChanged();
        }

    }
}
