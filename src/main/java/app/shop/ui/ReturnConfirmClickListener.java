/*
 * Confirms a return request from its row. A tap casts the static ReturnApplicationAdapter.context
 * to ActivityReturnApplication and calls showReturnConfirmDialog with the item's title and the
 * fixed value "2". Any other context type throws ClassCastException.
 */
package app.shop.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplication;

public class ReturnConfirmClickListener implements View.OnClickListener {

    public final ReturnApplicationAdapter returnApplicationAdapter;
    public final ProductDetails item;

    public ReturnConfirmClickListener(ReturnApplicationAdapter returnApplicationAdapter, ProductDetails item) {
        this.returnApplicationAdapter = returnApplicationAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((ActivityReturnApplication)ReturnApplicationAdapter.context).
                showReturnConfirmDialog(item.title, "2");
    }
}
