/*
 * Item listener for the order list: taps are ignored, and a long press only writes the position to
 * the log under the "CLICK" tag.
 */
package app.listeners.order;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrder;

public class ProfileOrderItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    public final ActivityProfileOrder activity;

    public ProfileOrderItemClickListener(ActivityProfileOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The position is the value passed by RecyclerItemClickListener.
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
