/*
 * Handles a click on a video result in SearchResultAdapter. It uses the bound OrderInfo's id as
 * the video id and starts two background tasks on the adapter's activity. One task updates the
 * view count and the other loads the video's shop items with the given plugin.
 */
package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;

public class SearchItemVideoClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final OrderInfo orderInfo;
    public final String plugin;

    public SearchItemVideoClickListener(SearchResultAdapter adapter, OrderInfo orderInfo, String plugin) {
        this.adapter = adapter;
        this.orderInfo = orderInfo;
        this.plugin = plugin;
    }

    @Override
    public void onClick(View view) {
        // The OrderInfo is captured when the listener is built, so the click uses that object
        // rather than looking up a list position.
        OrderInfo item = orderInfo;
        String price = item.quantity;
        String option = item.shopName;
        String title = item.id;
        String orderId = item.productStatus;

        // Both tasks receive the same id, taken from item.id. Each is a new task instance, since
        // each is created and executed once.
        new UpdateViewCountTask(SearchResultAdapter.getActivity(adapter), title).execute();
        new VideoShopItemsTask(SearchResultAdapter.getActivity(adapter), title, plugin).execute();
    }
}
