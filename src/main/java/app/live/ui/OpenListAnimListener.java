/*
 * Animation end listener that, once the animation finishes, removes the target view from layout
 * and switches the donate fragment's list toggle image to the open-list icon.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

/**
 * Hides the view and shows the open-list icon once the animation ends.
 */
public class OpenListAnimListener extends AnimatorListenerAdapter {
    public final DonateVideoFragment donateVideoFragment;
    public final View targetView;

    public OpenListAnimListener(DonateVideoFragment donateVideoFragment, View targetView) {
        this.donateVideoFragment = donateVideoFragment;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, not INVISIBLE, so the collapsed view no longer takes space in layout.
        targetView.setVisibility(View.GONE);
        donateVideoFragment.openListImage.setImageResource(R.drawable.open_list_icon);
    }
}
