/*
 * Asks the hosting ActivityReturnApplication to show its return confirmation for one product,
 * passing product.title and the fixed argument "3". The adapter's context must be that activity,
 * or the cast throws ClassCastException.
 */
package app.shop.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplication;

public class ReturnApplyListener implements View.OnClickListener {
    public final ReturnApplicationAdapter adapter;
    public final ProductDetails product;

    public ReturnApplyListener(ReturnApplicationAdapter adapter, ProductDetails product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        ActivityReturnApplication activity = (ActivityReturnApplication)adapter.context;
        activity.showReturnConfirmDialog(product.title, "3");
    }
}
