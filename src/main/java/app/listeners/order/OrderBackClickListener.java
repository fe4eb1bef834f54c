/*
 * Back-button handler for the order list screen: a click closes the activity and records in the
 * shared AppConfig.orderBackFlag that the back action happened.
 */
package app.listeners.order;

import android.view.View;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrder;

public class OrderBackClickListener implements View.OnClickListener {
    public final ActivityProfileOrder activity;

    public OrderBackClickListener(ActivityProfileOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        // finish() only schedules the close, so this assignment still runs on the same click.
        AppConfig.orderBackFlag = "Y";
    }

}
