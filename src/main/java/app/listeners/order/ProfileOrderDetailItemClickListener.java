/*
 * Item listener for the order detail list: a tap does nothing, and a long press only logs the
 * pressed position under the "CLICK" tag.
 */
package app.listeners.order;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrderDetail;

public class ProfileOrderDetailItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    public final ActivityProfileOrderDetail activity;

    public ProfileOrderDetailItemClickListener(ActivityProfileOrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Only the adapter position is logged; the view is ignored.
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
