/*
 * On click, starts two background tasks for the order's id. One updates a view count, and the
 * other loads video shop items with extraValue.
 */
package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;

public class StoreLoadClickListener implements View.OnClickListener {
    public final NewSearchAdapter adapter;
    public final OrderInfo orderInfo;
    public final String extraValue;

    public StoreLoadClickListener(NewSearchAdapter adapter, OrderInfo orderInfo, String extraValue) {
        this.adapter = adapter;
        this.orderInfo = orderInfo;
        this.extraValue = extraValue;
    }

    @Override
    public void onClick(View v) {
        String label = orderInfo.quantity;
        String address = orderInfo.shopName;
        final String id = orderInfo.id;
        String stat = orderInfo.productStatus;
        // Both tasks get the static NewSearchAdapter.activity and the same id. They are started in
        // this order, but this code does not wait for either one.
        new UpdateViewCountTask(NewSearchAdapter.activity, id).execute();
        new VideoShopItemsTask(NewSearchAdapter.activity, id, extraValue).execute();
    }
}
