/*
 * On pull-to-refresh, reloads the liked-videos list. It turns the spinner on, then starts a
 * VideoCollectTask with the current session token, the "list" action, the activity's refresh
 * layout, its list view and its animation resource.
 */
package app.ui.profile.listeners;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import app.api.task.VideoCollectTask;
import app.global.NamedResource;
import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityLikedVideos;

public class LikedVideosRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  public final ActivityLikedVideos activity;

  public LikedVideosRefreshListener(ActivityLikedVideos paramActivityLikedVideos)
  {
    this.activity = paramActivityLikedVideos;
  }

  @Override
  public void onRefresh()
  {
    // The spinner is switched on here and never cleared by this listener, so it stays on until
    // something else stops it.
    this.activity.swipeRefresh.setRefreshing(true);
    ActivityLikedVideos localActivityLikedVideos = this.activity;
    // The token is read at refresh time, so each refresh sends whatever token AppConfig holds at
    // that moment.
    String str = AppConfig.token;
    SwipeRefreshLayout localSwipeRefreshLayout = localActivityLikedVideos.swipeRefresh;
    // recyclerView is a static field read through the activity class, while swipeRefresh and
    // animation are instance fields.
    RecyclerView localRecyclerView = ActivityLikedVideos.recyclerView;
    NamedResource localNamedResource = this.activity.animation;
    // A new task is built per refresh; the final true is passed through to VideoCollectTask
    // unchanged.
    new VideoCollectTask(this.activity, str, "list", localSwipeRefreshLayout, localRecyclerView, localNamedResource, true).execute(new String[0]);
  }
}
