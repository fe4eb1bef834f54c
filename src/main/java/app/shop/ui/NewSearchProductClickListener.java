/*
 * Opens the product page for the search-result product at a fixed list position, sending that
 * product's itemId as the item_id extra.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class NewSearchProductClickListener implements View.OnClickListener {
    public final NewSearchAdapter newSearchAdapter;
    public final int position;

    public NewSearchProductClickListener(NewSearchAdapter newSearchAdapter, int position) {
        this.newSearchAdapter = newSearchAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(NewSearchAdapter.activity, ActivityProduct.class);
        // The position is fixed when the listener is built, but the lookup runs at click time
        // against the adapter's current product list. A list shorter than position + 1 makes get
        // throw.
        i.putExtra("item_id",
            NewSearchAdapter.getProductList(newSearchAdapter).get(position).itemId);
        // This relies on NewSearchAdapter.activity being set before the click.
        NewSearchAdapter.activity.startActivity(i);
    }
}
