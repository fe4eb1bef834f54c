/*
 * Opens a ProductImageDialog over ActivityProduct.itemImages when the pager is tapped, starting at
 * this listener's page.
 */
package app.shop.ui;

import android.view.View;

import app.global.ProductImageDialog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ZoomClickListener implements View.OnClickListener{
    public final ImagePagerAdapter imagePagerAdapter;
    public final int position;

    public ZoomClickListener(ImagePagerAdapter imagePagerAdapter, int position) {
        this.imagePagerAdapter = imagePagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens only while the adapter's clickable flag is false; when it is true the
        // tap does nothing.
        if (!this.imagePagerAdapter.clickable) {
            // The dialog starts at the page that was tapped.
            int index = position;
            ProductImageDialog dialog = ProductImageDialog.newInstance(this.imagePagerAdapter.activity, ActivityProduct.itemImages, index);
            dialog.show(this.imagePagerAdapter.activity.getFragmentManager(), "TAG_ZOOM");
        }
    }
}
