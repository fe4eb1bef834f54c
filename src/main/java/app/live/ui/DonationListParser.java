/*
 * Turns a donation list reply into DonationRecord entries stored in the static
 * ActivityLiveYoutube.productItems, then writes a fixed text into the donate fragment's total
 * amount view.
 */
package app.live.ui;

import java.util.ArrayList;

import app.shop.ui.DonationRecord;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;

/**
 * A Runnable, so whoever holds the parsed reply can post it to run on the UI thread, which the
 * totalAmountText update requires.
 */
public class DonationListParser implements Runnable {
    public final DonateVideoFragment.Donate donateDataTask;
    public final JSONObject json;

    public DonationListParser(DonateVideoFragment.Donate donateDataTask, JSONObject json) {
        this.donateDataTask = donateDataTask;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Only a status of "true" replaces the list; any other status keeps the previous list
            // and total text untouched.
            if (json.getString("status").toString().equals("true")) {
                // The list is replaced before parsing, so a JSONException partway through leaves a
                // new list holding only the records added so far.
                ActivityLiveYoutube.productItems = new ArrayList<>();
                // Walks "data" from last to first, so the stored list is in reverse of the
                // server's order: with three entries, indexes 2, 1 and 0 are added in that order.
                for (int i = json.getJSONArray("data").length() - 1; i >= 0; i--) {
                    // Each record takes six string fields from the same entry; any missing field
                    // throws JSONException and ends the loop.
                    ActivityLiveYoutube.productItems.add(new DonationRecord(json.getJSONArray("data").getJSONObject(i).getString("cfdonate_amount"),
                            json.getJSONArray("data").getJSONObject(i).getString("cfdonate_said"),
                            json.getJSONArray("data").getJSONObject(i).getString("user_username"),
                            json.getJSONArray("data").getJSONObject(i).getString("profile_photo"),
                            json.getJSONArray("data").getJSONObject(i).getString("profile_nickname"),
                            json.getJSONArray("data").getJSONObject(i).getString("local_currency_symbol")));
                    int one = Integer.valueOf(json.getJSONArray("data").getJSONObject(i).getString("cfdonate_amount"));
                }
                // The same text is set whatever amounts were parsed.
                donateDataTask.donateVideoFragment.totalAmountText.setText(" *,***");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
