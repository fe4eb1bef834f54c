/*
 * Opens the store detail screen for one shop row of search results and passes the shop's code and
 * name as extras.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class StoreDetailOpenListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final int position;
    public StoreDetailOpenListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(SearchResultAdapter.getActivity(adapter),
                ActivityStoreDetail.class);
        // position - 2 maps the row to the shops list, so row 2 reads shop 0 and row 5 reads shop
        // 3. A position below 2 has no shop.
        intent.putExtra("user_username",
                SearchResultAdapter.getShops(adapter).get(position - 2).code);
        intent.putExtra("profile_nickname",
                SearchResultAdapter.getShops(adapter).get(position - 2).name);
        SearchResultAdapter.getActivity(adapter).startActivity(intent);
    }
}
