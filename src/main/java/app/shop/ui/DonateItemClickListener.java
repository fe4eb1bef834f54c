/*
 * On click, passes one donor row's store fields to the adapter's fragment.
 */
package app.shop.ui;

import android.view.View;

public class DonateItemClickListener implements View.OnClickListener {
    public final DonorAdapter adapter;
    public final int position;

    public DonateItemClickListener(DonorAdapter mAdapter, int mPosition) {
        this.adapter = mAdapter;
        this.position = mPosition;
    }

    @Override
    public void onClick(View v) {
        // Passes storeLogo, storeCode, storeId and storeUrl in that order. position is captured at
        // bind time, so it must still be valid in donors when the click happens.
        adapter.fragment.showDonorDetail(adapter.donors.get(position).storeLogo,
                                         adapter.donors.get(position).storeCode,
                                         adapter.donors.get(position).storeId,
                                         adapter.donors.get(position).storeUrl);
    }
}
