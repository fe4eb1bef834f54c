/*
 * Applies a bidding list response to the product fragment's bidding panel on the UI thread. When
 * status is "true", every entry in item is logged. Each entry whose bid_status is "1" fills the
 * title, image, description, price, bidder and increase text, and sets the fragment's
 * openListOnLoad, bidId, retryCount and errorCount. A later matching entry overwrites an earlier
 * one. For any other status the server message is logged instead. A parsing error stops the loop
 * at the failing entry and is only printed.
 */
package app.live.ui;

import android.widget.TextView;

import app.global.AppLog;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BidListParseRunnable implements Runnable {
    public final LiveProductFragment.BiddingDataTask biddingTask;
    public final JSONObject json;

    public BidListParseRunnable(LiveProductFragment.BiddingDataTask biddingTask, JSONObject json) {
        this.biddingTask = biddingTask;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // status is compared as text, so both a JSON boolean true and the string "true" match.
            if (this.json.getString("status").toString().equals("true")) {
                // The array is looked up again on every step. An empty item array leaves the panel
                // untouched.
                for (int i = 0; i < this.json.getJSONArray("item").length(); i++) {
                    AppLog.log("bid_id", this.json.getJSONArray("item").getJSONObject(i).getString("bid_id").toString());
                    AppLog.log("bid_status", this.json.getJSONArray("item").getJSONObject(i).getString("bid_status").toString());

                    if (this.json.getJSONArray("item").getJSONObject(i).getString("bid_status").toString().equals("1")) {
                        // openListOnLoad and bidId are set before the views are filled, so they
                        // keep their new values even if a later field of the same entry is missing
                        // and throws.
                        this.biddingTask.fragment.openListOnLoad = true;
                        this.biddingTask.fragment.bidId = this.json.getJSONArray("item").getJSONObject(i).getString("bid_id").toString();

                        this.biddingTask.fragment.biddingTitle.setText(this.json.getJSONArray("item").getJSONObject(i).getString("item_title").toString());
                        com.bumptech.glide.Glide.with(this.biddingTask.fragment.getActivity())
                                .load(this.json.getJSONArray("item").getJSONObject(i).getString("image_1").toString())
                                .into(this.biddingTask.fragment.biddingImage);
                        this.biddingTask.fragment.biddingDesc.setText(this.json.getJSONArray("item").getJSONObject(i).getString("item_desc").toString());
                        TextView priceView;
                        String priceText;
                        // When bid_total_increment is the text "0", item_taxprice is shown
                        // instead. For example, increment "0" with tax price "500" shows 500,
                        // while increment "120" shows 120.
                        if (this.json.getJSONArray("item").getJSONObject(i).getString("bid_total_increment").toString().equals("0")) {
                            priceView = this.biddingTask.fragment.biddingNowPrice;
                            priceText = this.json.getJSONArray("item").getJSONObject(i).getString("item_taxprice").toString();
                        } else {
                            priceView = this.biddingTask.fragment.biddingNowPrice;
                            priceText = this.json.getJSONArray("item").getJSONObject(i).getString("bid_total_increment").toString();
                        }
                        priceView.setText(priceText);
                        // An empty owner nickname falls back to the edit_bidding_no_owner string.
                        if (this.json.getJSONArray("item").getJSONObject(i).getString("bid_owner_nickname").toString().isEmpty()) {
                            this.biddingTask.fragment.biddingBidder.setText(this.biddingTask.fragment.getActivity().getResources().getString(R.string.edit_bidding_no_owner));
                        } else {
                            this.biddingTask.fragment.biddingBidder.setText(this.json.getJSONArray("item").getJSONObject(i).getString("bid_owner_nickname").toString());
                        }

                        // A non-integer value throws NumberFormatException here, which is
                        // caught and logged below.
                        this.biddingTask.fragment.retryCount = Integer.valueOf(this.json.getJSONArray("item").getJSONObject(i).getString("item_special_price").toString());
                        // errorCount is parsed from item_taxprice after retryCount is already set.
                        // A value such as "99.5" therefore throws here with retryCount updated and
                        // the increase label untouched.
                        this.biddingTask.fragment.errorCount = Integer.valueOf(this.json.getJSONArray("item").getJSONObject(i).getString("item_taxprice").toString());

                        // With retryCount 10, the label reads the edit_bidding_increase_price text
                        // followed by " + 10".
                        this.biddingTask.fragment.biddingIncrease.setText(this.biddingTask.fragment.getActivity().getResources().getString(R.string.edit_bidding_increase_price) + " + " + this.biddingTask.fragment.retryCount);
                    }
                }


            } else {
                // A response without a message key only prints the error.
                try {
                    AppLog.log("message", this.json.getString("message").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


}
