/*
 * Animation end listener that switches the donate fragment's list toggle image to the close-list
 * icon once the animation finishes.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ishowlife.cn.R;

/**
 * Shows the close-list icon once the animation ends.
 */
public class CloseIconAnimListener extends AnimatorListenerAdapter {
    public final DonateVideoFragment donateVideoFragment;

    public CloseIconAnimListener(DonateVideoFragment donateVideoFragment) {
        this.donateVideoFragment = donateVideoFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        donateVideoFragment.openListImage.setImageResource(R.drawable.close_list_icon);
    }
}
