/*
 * Handles the delete button of a BiddingAdapter row. It logs the sizes of
 * ActivityEditLive.productItems and AppConfig.infoEditBiddings, then removes the bind-time
 * position from the adapter.
 */
package app.shop.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

import app.global.AppConfig;
import app.global.AppLog;

public class ProductDeleteListener implements View.OnClickListener {
    public final BiddingAdapter adapter;
    public final int position;

    public ProductDeleteListener(BiddingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("CLICK_DELETE",ActivityEditLive.productItems.size()+"");
        AppLog.debug("CLICK_DELETE",AppConfig.infoEditBiddings.size()+"");
        // Only the adapter's list changes here; the two logged lists are only read.
        adapter.removeItem(position);
    }
}
