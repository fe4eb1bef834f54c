/*
 * Opens the product page for a product in a store's detail list, using the adapter's context both
 * to build the intent and to launch it.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class StoreDetailProductClickListener implements View.OnClickListener {
    public final StoreDetailProductAdapter adapter;

    public final int position;

    public StoreDetailProductClickListener(StoreDetailProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(StoreDetailProductAdapter.getContext(adapter), ActivityProduct.class);
        // The list position is shifted by two to index the items, so the first two rows are not
        // products. Position 2 maps to item 0, and a position below 2 indexes negatively and
        // throws.
        intent.putExtra("item_id", ((StoreDetailProductItem) StoreDetailProductAdapter.getItems(adapter).get(position-2)).productId);
        StoreDetailProductAdapter.getContext(adapter).startActivity(intent);
    }
}
