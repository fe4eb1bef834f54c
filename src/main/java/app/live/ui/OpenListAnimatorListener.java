/*
 * Animator listener that, when its animation ends, hides the given view and switches openListImage
 * to the open-list drawable.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class OpenListAnimatorListener extends AnimatorListenerAdapter {
    public final VideoConcertFragment fragment;
    public final View view;

    public OpenListAnimatorListener(VideoConcertFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE takes the view out of layout, so its siblings reclaim the space once the animation
        // has finished.
        this.view.setVisibility(View.GONE);
        this.fragment.openListImage.setImageResource(R.drawable.open_list_icon);
    }
}
