/*
 * Rebuilds the shared ActivityLiveYoutube.productItems list from a donation response and shows the
 * sum of the amounts in the fragment's total text. The data array is read from its last entry to
 * its first, so the list holds the records in reverse of the server's order. A status other than
 * "true" leaves both the list and the total as they were.
 */
package app.live.ui;

import java.util.ArrayList;

import app.shop.ui.DonationRecord;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;

public class DonationListRunnable implements Runnable {
    public final LiveDonateFragment.DonateDataTask donateTask;
    public final JSONObject json;

    public DonationListRunnable(LiveDonateFragment.DonateDataTask donateTask, JSONObject json) {
        this.donateTask = donateTask;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (this.json.getString("status").toString().equals("true")) {
                int donation = 0;
                // The new list replaces the old one before parsing begins, so a JSON error partway
                // through leaves a partial list and an unchanged total.
                ActivityLiveYoutube.productItems = new ArrayList<>();

                // Data records [a, b, c] produce productItems [c, b, a].
                for (int i = this.json.getJSONArray("data").length() - 1; i >= 0; i--) {
                    ActivityLiveYoutube.productItems.add(new DonationRecord(this.json.getJSONArray("data").getJSONObject(i).getString("cfdonate_amount"),
                            this.json.getJSONArray("data").getJSONObject(i).getString("cfdonate_said"),
                            this.json.getJSONArray("data").getJSONObject(i).getString("user_username"),
                            this.json.getJSONArray("data").getJSONObject(i).getString("profile_photo"),
                            this.json.getJSONArray("data").getJSONObject(i).getString("profile_nickname"),
                            this.json.getJSONArray("data").getJSONObject(i).getString("local_currency_symbol")));
                    // Amounts are summed as whole numbers, so "100" and "50" total 150. The record
                    // is already added before this parse, and a value such as "10.5" throws
                    // NumberFormatException, which the catch below does not handle.
                    donation += Integer.valueOf(this.json.getJSONArray("data").getJSONObject(i).getString("cfdonate_amount"));
                }

                this.donateTask.fragment.totalAmountTextView.setText(String.valueOf(donation));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
