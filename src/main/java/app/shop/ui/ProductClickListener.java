/*
 * Handles a click on one donor list row. It sends the store logo, store code and store URL of the
 * item at the stored position, plus a fixed masked amount text, to the adapter fragment's
 * showDonor.
 */
package app.shop.ui;

import android.view.View;

public class ProductClickListener implements View.OnClickListener {

    public final DonateListAdapter adapter;
    public final int position;

    public ProductClickListener(DonateListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showDonor(adapter.items.get(position).storeLogo,adapter.items.get(position).storeCode," *,***",adapter.items.get(position).storeUrl);
    }
}
