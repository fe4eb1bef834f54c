/*
 * When the donate list finishes expanding, this listener switches the toggle to the close-list
 * icon and hides the icon layout, the reverse of what CollapseEndListener does.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class ExpandAnimationListener extends AnimatorListenerAdapter {
    public final LiveDonateFragment donateFragment;

    public ExpandAnimationListener(LiveDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        donateFragment.open_list_img.setImageResource(R.drawable.close_list_icon);
        donateFragment.iconLayout.setVisibility(View.GONE);
    }
}
