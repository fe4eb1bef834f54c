/*
 * Opens the product screen for the store row tapped at a fixed adapter position, sending that
 * product's id as the "item_id" extra.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class StoreProductClickListener implements View.OnClickListener {
    public final StoreProductAdapter adapter;
    public final int position;

    public StoreProductClickListener(StoreProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Positions are offset by two, so adapter position 2 reads items[0].
        String itemId = adapter.getItems().get(position - 2).productId;

        Intent intent = new Intent(adapter.getActivity(), ActivityProduct.class);
        intent.putExtra("item_id", itemId);
        adapter.getActivity().startActivity(intent);
    }


}
