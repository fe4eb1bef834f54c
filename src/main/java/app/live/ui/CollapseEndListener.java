/*
 * Donate-fragment version of the collapse handler: when the animation ends, it removes the view
 * from the layout, resets the toggle image to the open-list icon and reveals the icon layout.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class CollapseEndListener extends AnimatorListenerAdapter {
    public final LiveDonateFragment donateFragment;
    public final View view;

    public CollapseEndListener(LiveDonateFragment donateFragment, View view) {
        this.donateFragment = donateFragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        donateFragment.open_list_img.setImageResource(R.drawable.open_list_icon);
        // ExpandAnimationListener hides this layout again when the list expands, so the two
        // listeners switch it back and forth.
        donateFragment.iconLayout.setVisibility(View.VISIBLE);

    }
}
