/*
 * Opens a product's detail when its row is tapped. It runs ItemDetailTask with the adapter's
 * activity and callback, the row's orderNo as the product id, its image URL and its bound
 * position.
 */
package app.live.portrait.ui;

import android.view.View;

import app.api.task.ItemDetailTask;
import app.global.PriceFormatter;

public class ProductClickListener implements View.OnClickListener {

    private final ProductAdapter adapter;
    private final String productId, imageUrl;
    private final int position;

    public ProductClickListener(ProductAdapter adapter, String productId, String imageUrl, int position) {
        this.adapter = adapter;
        this.productId = productId;
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // PriceFormatter.isDoubleClick gates repeated taps: a tap it flags starts no task.
        if (PriceFormatter.isDoubleClick()) return;

        new ItemDetailTask(
                adapter.getActivity(),
                productId,
                imageUrl,
                position,
                adapter.getListener()
        ).execute();
    }

}
