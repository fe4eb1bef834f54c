/*
 * Item listener for the third upload step's list: a tap does nothing, and a long press only logs
 * the pressed position under the "CLICK" tag.
 */
package app.listeners.product;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProductThird;

public class UploadThirdItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    public final ActivityUploadProductThird activity;

    public UploadThirdItemClickListener(ActivityUploadProductThird activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The view is unused; the log line carries just the position.
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
