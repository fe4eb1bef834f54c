/*
 * Toggles a cart row's selection. Clicking the selected row sets CartFragment.selectedIndex to -1,
 * and any other row becomes selected. Every row is then rebound against the new index.
 */
package app.shop.ui;

import android.view.View;

import app.live.ui.CartFragment;

public class ProductSelectListener implements View.OnClickListener {

    private final CheckoutAdapter adapter;
    private final int position;

    public ProductSelectListener(CheckoutAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (CartFragment.selectedIndex == position) {
            CartFragment.selectedIndex = -1;

        } else {
            CartFragment.selectedIndex = position;
        }
        adapter.notifyDataSetChanged();
    }
}
