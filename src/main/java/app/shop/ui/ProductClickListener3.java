package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ProductClickListener3 implements View.OnClickListener {
    public final ProductAdapter2 adapter;

    public final int position;

    public ProductClickListener3(ProductAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ProductAdapter2.getContext(adapter), ActivityProduct.class);
        // position is the adapter row. Subtracting 2 skips the search row and the header, so row 2
        // opens the first product.
        intent.putExtra("item_id", ((ProductItem2) ProductAdapter2.getItems(adapter).get(position-2)).productId);
        ProductAdapter2.getContext(adapter).startActivity(intent);
    }
}
