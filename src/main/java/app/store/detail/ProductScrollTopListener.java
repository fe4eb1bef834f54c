/*
 * Click handler for the product grid's top button: it logs the click and smoothly scrolls the
 * store detail activity's shared scroll view back to its origin, rather than scrolling the grid
 * itself.
 */
package app.store.detail;

import android.view.View;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class ProductScrollTopListener implements View.OnClickListener {

    public ProductScrollTopListener(ProductFragment frag) {
        fragment = frag;
    }

    public final ProductFragment fragment;

    @Override
    public void onClick(View v) {
        AppLog.debug("Product","onClick");
        ActivityStoreDetail.scrollView.smoothScrollTo(0, 0);
    }
}
