package app.listeners.product;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProductSecond;

/**
 * Row handler for the second create step. Taps do nothing, and long presses only log the position.
 */
public class CreateProductSecondItemListener implements RecyclerItemClickListener.ItemClickListener {
    public final ActivityCreateProductSecond activity;

    public CreateProductSecondItemListener(ActivityCreateProductSecond activity) {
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
