/*
 * Updates the cart badge from a cart response on the UI thread. The badge shows how many entries
 * item holds, and is hidden when there are none.
 */
package app.live.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemCountRunnable implements Runnable {
    public final LiveProductFragment.CartStoreTask storeTask;
    public final JSONObject json;

    public ItemCountRunnable(LiveProductFragment.CartStoreTask storeTask, JSONObject json) {
        this.storeTask = storeTask;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // A status other than "true" leaves the badge as it was.
            if (this.json.getString("status").toString().equals("true")) {
                // The badge counts array entries, so three entries show "3" whatever each entry
                // contains.
                if (this.json.getJSONArray("item").length() > 0) {
                    this.storeTask.fragment.cartCount.setVisibility(View.VISIBLE);
                    this.storeTask.fragment.cartCount.setText(String.valueOf(this.json.getJSONArray("item").length()));
                } else {
                    this.storeTask.fragment.cartCount.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
