/*
 * Tells the following grid how many columns each position spans, based on the adapter's view type.
 */
package app.ui.profile.listeners;

import android.support.v7.widget.GridLayoutManager;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityFollowing;

public class FollowingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
  public final ActivityFollowing activity;

  public FollowingSpanSizeLookup(ActivityFollowing paramActivityFollowing)
  {
    this.activity = paramActivityFollowing;
  }

  @Override
  public int getSpanSize(int paramInt)
  {
    // View types 1 and 2 take the full row
    switch (this.activity.adapter.getItemViewType(paramInt))
    {
      case 1:
      case 2:
        return this.activity.spanCount;
      // Every other view type fills one cell: with spanCount 3, three such items share a row,
      // while a type 1 or 2 item takes the whole row.
      default:
        return 1;
    }
  }
}
