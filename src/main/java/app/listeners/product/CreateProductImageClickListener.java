package app.listeners.product;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * A tap on a photo slot makes it the slot to fill and asks to pick an image.
 */
public class CreateProductImageClickListener implements RecyclerItemClickListener.ItemClickListener {

    public final ActivityCreateProduct activity;

    public CreateProductImageClickListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.currentPosition = position;
        activity.showDialog();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
