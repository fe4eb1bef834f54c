package app.shop.ui;

import android.view.View;

public class DeleteProductClickListener implements View.OnClickListener {
    public final ProductAdapter productAdapter;
    public final int position;

    /**
     * position is fixed when the listener is built.
     */
    public DeleteProductClickListener(ProductAdapter productAdapter, int position) {
        this.productAdapter = productAdapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // The item id is stored on the adapter and passed to the delete task, then the fragment's list
        // tab is switched off.
        productAdapter.itemId = (productAdapter.items.get(position).orderNo);
        productAdapter.new FetchItemTask().execute(productAdapter.itemId);
        productAdapter.fragment.highlightListTab(true);
    }
}
