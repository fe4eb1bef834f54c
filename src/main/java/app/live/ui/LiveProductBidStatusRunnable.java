/*
 * Updates the bidding UI for one live_host_biditem payload. A bid_status of "2" ends the bid with
 * a non-cancelable dialog. That is a win dialog with ok and cancel buttons when data.username
 * equals AppConfig.username, and otherwise a bidding-ended dialog with only a cancel button. Any
 * other status shows the remaining time from data.sec as mm:ss, and status "1" also starts a
 * BiddingDataTask first.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;

public class LiveProductBidStatusRunnable implements Runnable {
    public final LiveProductSocketListener listener;
    public final JSONObject result;

    public LiveProductBidStatusRunnable(LiveProductSocketListener listener, JSONObject result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            int i;
            AlertDialog.Builder neutralButton;
            if (this.result.getJSONObject("data").getString("bid_status").toString().equals("2")) {
                if (this.result.getJSONObject("data").getString("username").toString().equals(AppConfig.username)) {
                    i = R.string.congratulations_on_your_successful_bid;
                    neutralButton = new AlertDialog.Builder(this.listener.task.fragment.getActivity()).setMessage(i).setCancelable(false).setPositiveButton("ok", new BidWonFragmentListener(this)).setNegativeButton("cancle", new BidWinCancelListener(this));
                } else {
                    i = R.string.edit_bidding_end;
                    neutralButton = new AlertDialog.Builder(this.listener.task.fragment.getActivity()).setMessage(i).setCancelable(false).setNegativeButton("cancle", new BidLostCancelListener(this));
                }
                neutralButton.show();
            } else {
                if (this.result.getJSONObject("data").getString("bid_status").toString().equals("1")) {
                    // Status "1" also starts a BiddingDataTask before the countdown is updated.
                    this.listener.task.fragment.new BiddingDataTask().execute(new String[0]);
                }
                this.listener.task.fragment.biddingLastMinute.setVisibility(View.VISIBLE);
                // sec must be a decimal integer string; otherwise Integer.valueOf throws
                // NumberFormatException, which the JSONException catch below does not cover.
                i = Integer.valueOf(this.result.getJSONObject("data").getString("sec").toString()).intValue();
                AppLog.log("live_host_biditem", "" + i);
                // Each part is zero-padded to two digits: sec = 125 gives 125 / 60 = 2 and 125 %
                // 60 = 5, shown as "02:05", and 600 gives "10:00".
                String minutes = i / 60 < 10 ? "0" + String.valueOf(i / 60) : String.valueOf(i / 60);
                String seconds = i % 60 < 10 ? "0" + String.valueOf(i % 60) : String.valueOf(i % 60);
                // The label prefix comes from the activity's resources, so getActivity() must be
                // non-null when this runs.
                this.listener.task.fragment.biddingLastMinute.setText(this.listener.task.fragment.getActivity().getResources().getString(R.string.edit_bidding_last_min) + ": " + minutes + ":" + seconds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
