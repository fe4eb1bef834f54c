/*
 * On pull-to-refresh of the following list, starts a new FollowingLoadTask in "swipe_refresh"
 * mode, building a fresh task object each time.
 */
package app.ui.profile.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityFollowing;

public class FollowingRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  public final ActivityFollowing activity;

  public FollowingRefreshListener(ActivityFollowing paramActivityFollowing)
  {
    this.activity = paramActivityFollowing;
  }

  @Override
  public void onRefresh()
  {
    // The refresh indicator is not stopped here, so ending it is left to the task.
    this.activity.new FollowingLoadTask("swipe_refresh").execute(new String[0]);
  }
}
