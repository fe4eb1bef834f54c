package app.shop.ui;

import android.view.View;

import app.global.ProductImageDialog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ZoomClickListener implements View.OnClickListener{
    public final ImagePagerAdapter imagePagerAdapter;

    public ZoomClickListener(ImagePagerAdapter imagePagerAdapter) {
        this.imagePagerAdapter = imagePagerAdapter;
    }

    @Override
    public void onClick(View v) {
        // The zoom dialog opens only while the adapter reports not clickable.
        if (!this.imagePagerAdapter.clickable) {
            // The dialog always starts at index 2 of ActivityProduct.itemImages, whatever page was
            // tapped.
            int index = 2;
            ProductImageDialog dialog = ProductImageDialog.newInstance(this.imagePagerAdapter.activity, ActivityProduct.itemImages, index);
            dialog.show(this.imagePagerAdapter.activity.getFragmentManager(), "TAG_ZOOM");
        }
    }
}
