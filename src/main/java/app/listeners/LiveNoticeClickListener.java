/*
 * Click handler that starts an order-creation task on the held live-notice activity each time its
 * view is tapped.
 */
package app.listeners;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityLiveNotice;

public class LiveNoticeClickListener implements View.OnClickListener{
    private final ActivityLiveNotice activity;

    public LiveNoticeClickListener(ActivityLiveNotice activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // CreateOrderTask is an inner class, so it is built on the held activity; a new instance
        // is made per click because an AsyncTask can execute only once.
        activity.new CreateOrderTask().execute();
    }
}
