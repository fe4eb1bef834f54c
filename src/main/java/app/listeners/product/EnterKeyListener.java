/*
 * Refreshes the product list in ActivityEditLiveAddProduct when Enter is pressed in the view this
 * listener is attached to.
 */
package app.listeners.product;

import android.view.KeyEvent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLiveAddProduct;

public class EnterKeyListener implements View.OnKeyListener {

    public final ActivityEditLiveAddProduct activity;

    public EnterKeyListener(ActivityEditLiveAddProduct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event triggers the refresh, so one press does not refresh again on
        // key-up.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            ActivityEditLiveAddProduct.refreshProducts(activity);
        }
        // Returning false leaves the event unconsumed, so the view still handles Enter itself.
        return false;
    }
}
