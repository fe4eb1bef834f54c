package app.listeners.product;

import android.view.KeyEvent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLiveAddProduct;

public class AddProductEnterKeyListener implements View.OnKeyListener {

    public final ActivityCreateLiveAddProduct activity;

    public AddProductEnterKeyListener(ActivityCreateLiveAddProduct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Filters only on key-down, so one Enter press gives one filter. Returning false lets the
        // field still handle the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.filterProducts();
        }
        return false;
    }
}
