/*
 * Handles the add-to-cart button click. With no selected style it shows a prompt and stops.
 * Otherwise, in buy-now mode it sets the static shouldFinish flag, then starts a new AddToCartTask
 * bound to the product activity.
 */
package app.product.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

// 加入購物車
public class AddToCartClickListener implements View.OnClickListener {
    public final ActivityProduct product;
    
    public AddToCartClickListener(ActivityProduct product) {
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        AppLog.log("put_to_cart_dialog", "onclick");

        // An empty selectedStyle is the guard, and returning here means no task is started.
        if (ActivityProduct.selectedStyle.isEmpty()) {
            new AlertDialog.Builder(product)
                    .setMessage(product.getResources().getString(R.string.chose_type))
                    .show();
            return;
        }

        AppLog.log("put_to_cart_dialog", "AddCartApi");

        if (ActivityProduct.isBuyNowMode(product)) {
            ActivityProduct.shouldFinish = true;
        }

        product.new AddToCartTask().execute();
    }
}
