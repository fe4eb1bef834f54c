/*
 * Click listener keeping a FollowingAdapter reference; its onClick does nothing, so taps on its
 * view have no effect.
 */
package app.shop.ui;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener
{
    public final FollowingAdapter followingAdapter;

    public EmptyClickListener(FollowingAdapter followingAdapter)
    {
        this.followingAdapter = followingAdapter;
    }

    @Override
    public void onClick(View v)
    {

    }
}
