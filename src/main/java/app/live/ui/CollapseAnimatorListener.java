/*
 * Animator listener for a ConcertFragment. When the animation ends it switches openListIcon to the
 * close-list drawable and takes iconLayout out of the layout with GONE.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class CollapseAnimatorListener extends AnimatorListenerAdapter {
    public final ConcertFragment fragment;

    public CollapseAnimatorListener(ConcertFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        this.fragment.openListIcon.setImageResource(R.drawable.close_list_icon);
        this.fragment.iconLayout.setVisibility(View.GONE);
    }
}
