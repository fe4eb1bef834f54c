package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ProductOpenListener2 implements View.OnClickListener {
    public final SearchResultAdapter2 searchResultAdapter2;
    public final int position;

    public ProductOpenListener2(SearchResultAdapter2 searchResultAdapter2, int position) {
        this.searchResultAdapter2 = searchResultAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Opens the product page for the search result at the bind-time position, passing only its
        // item_id.
        Intent i = new Intent(SearchResultAdapter2.activity, ActivityProduct.class);
        i.putExtra("item_id",
            SearchResultAdapter2.getProductList(searchResultAdapter2).get(position).itemId);
        // This relies on SearchResultAdapter2.activity being set before the click.
        SearchResultAdapter2.activity.startActivity(i);
    }
}
