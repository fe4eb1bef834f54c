/*
 * On a tap, reads the item at index position - 1 of the StoreDetailVideoAdapter's list, so
 * position 1 maps to index 0 and position 0 would throw. It then starts UpdateViewCountTask with
 * that item's id, and VideoShopItemsTask with the id and the cartId given at construction, both on
 * the adapter's activity.
 */
package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;

public class OrderActionClickListener implements View.OnClickListener {

    public final StoreDetailVideoAdapter adapter;
    public final int position;
    public final String cartId;

    public OrderActionClickListener(StoreDetailVideoAdapter adapter, int position, String cartId) {
        this.adapter = adapter;
        this.position = position;
        this.cartId = cartId;
    }

    @Override
    public void onClick(View view) {
        final String qty = StoreDetailVideoAdapter.getItems(adapter).get(position - 1).quantity;
        final String shopName = StoreDetailVideoAdapter.getItems(adapter).get(position - 1).shopName;
        String t_id = StoreDetailVideoAdapter.getItems(adapter).get(position - 1).id;
        String productStatus = StoreDetailVideoAdapter.getItems(adapter).get(position - 1).productStatus;
        new UpdateViewCountTask(adapter.activity, t_id).execute();
        new VideoShopItemsTask(adapter.activity, t_id, cartId).execute();
    }
}
