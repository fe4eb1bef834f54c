/*
 * Pull-to-refresh handler for the more-video list that clears the filters and reloads categories
 * into the recycler.
 */
package app.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import app.api.task.LiveCategoriesTask;

import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public class MoreVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ActivityMoreVideo activity;

    public MoreVideoRefreshListener(ActivityMoreVideo activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Filters are reset before the reload so the task fetches with them cleared. The spinner
        // is turned on explicitly, and the swipe layout is also handed to the task.
        activity.resetFilters();
        activity.swipeLayout.setRefreshing(true);
        new LiveCategoriesTask(ActivityMoreVideo.activity, activity.swipeLayout, ActivityMoreVideo.videoRecycler,
                ActivityMoreVideo.getSelectedAnimation(activity), true, 6).execute();
    }
}
