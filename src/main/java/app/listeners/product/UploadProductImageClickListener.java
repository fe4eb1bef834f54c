package app.listeners.product;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

/**
 * A tap on a photo slot makes it the slot to fill and asks to pick an image.
 */
public class UploadProductImageClickListener implements RecyclerItemClickListener.ItemClickListener {

    public final ActivityUploadProduct activity;

    public UploadProductImageClickListener(ActivityUploadProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedPosition = position;
        activity.showConfirmDialog();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
