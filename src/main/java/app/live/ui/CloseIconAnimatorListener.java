/*
 * Animator listener that sets the fragment's openListImage to the close-list drawable when the
 * animation ends.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ishowlife.cn.R;

public class CloseIconAnimatorListener extends AnimatorListenerAdapter {
    public final VideoConcertFragment fragment;

    public CloseIconAnimatorListener(VideoConcertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The icon changes only at the end, so it keeps its old image for the whole animation.
        this.fragment.openListImage.setImageResource(R.drawable.close_list_icon);
    }
}
