/*
 * Opens ActivityProduct for the adapter item at the position fixed when the listener was made,
 * passing that item's id as item_id; the position must still be valid in adapter.items when
 * clicked.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class CartProductClickListener implements View.OnClickListener {

    public final CartStoreAdapter adapter;
    public final int position;

    public CartProductClickListener(CartStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ActivityProduct.class);
        intent.putExtra("item_id", adapter.items.get(this.position).id);
        adapter.context.startActivity(intent);
    }
}
