/*
 * Updates the cart count badge on the video product screen from a cart reply fetched by
 * VideoProductFragment.CartFetchTask, which posts this runnable to the UI thread.
 */
package app.live.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fetch task only to reach its fragment's cartCountText, plus the parsed reply to read.
 */
public class CartCountUpdater implements Runnable {
    public final VideoProductFragment.CartFetchTask cartFetchTask;
    public final JSONObject json;

    public CartCountUpdater(VideoProductFragment.CartFetchTask cartFetchTask, JSONObject json) {
        this.cartFetchTask = cartFetchTask;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Any status other than "true" leaves the badge exactly as it was; a missing "status"
            // or "item" key throws JSONException and is only printed.
            if (json.getString("status").equals("true")) {
                // The badge shows the number of entries in "item", not a sum of quantities: three
                // entries show "3", and zero entries hide the badge entirely.
                if (json.getJSONArray("item").length() > 0) {
                    cartFetchTask.videoProductFragment.cartCountText.setVisibility(View.VISIBLE);
                    cartFetchTask.videoProductFragment.cartCountText.setText(String.valueOf(json.getJSONArray("item").length()));
                } else {
                    cartFetchTask.videoProductFragment.cartCountText.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
