/*
 * Opens the product screen for one search result row and passes that product's itemId as the
 * item_id extra.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ProductDetailClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final int position;
    public ProductDetailClickListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The activity and the product list are reached through SearchResultAdapter's static
        // accessors. position must index that list at click time.
        Intent intent = new Intent(SearchResultAdapter.getActivity(adapter), ActivityProduct.class);
        intent.putExtra("item_id",
                SearchResultAdapter.getProducts(adapter).get(position).itemId);
        SearchResultAdapter.getActivity(adapter).startActivity(intent);
    }
}
