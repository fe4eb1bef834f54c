/*
 * Gives the liked-videos grid its span sizes from the activity's static adapter and layout
 * manager.
 */
package app.ui.profile.listeners;

import android.support.v7.widget.GridLayoutManager;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityLikedVideos;

public final class LikedVideosSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
  @Override
  public int getSpanSize(int paramInt)
  {
    // Full-span items take the whole row
    if (ActivityLikedVideos.adapter.isNoItem(paramInt)) {
      // layoutManager is cast to GridLayoutManager, so any other manager type throws
      // ClassCastException here.
      return ((GridLayoutManager)ActivityLikedVideos.layoutManager).getSpanCount();
    }
    return 1;
  }
}
