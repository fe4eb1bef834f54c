package app.listeners.product;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProductThird;

/**
 * Row handler for the third create step. Taps do nothing, and long presses only log the position.
 */
public class CreateProductThirdItemListener implements RecyclerItemClickListener.ItemClickListener {
    public final ActivityCreateProductThird activity;

    public CreateProductThirdItemListener(ActivityCreateProductThird activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
