/*
 * Logs a debug line, then tells the following screen's adapter to redraw from its current data;
 * because it touches the view, it must run on the UI thread.
 */
package app.ui.profile.listeners;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityFollowing;

public class FollowingAdapterRefresher
  implements Runnable
{
  public final ActivityFollowing activity;

  public FollowingAdapterRefresher(ActivityFollowing paramActivityFollowing)
  {
    this.activity = paramActivityFollowing;
  }

  @Override
  public void run()
  {
    AppLog.debug("ActivityFollowing", "Runnable");
    this.activity.adapter.notifyDataSetChanged();
  }
}
