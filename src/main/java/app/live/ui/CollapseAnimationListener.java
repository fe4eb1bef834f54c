/*
 * When a collapse animation ends on the concert fragment, this listener hides the animated view,
 * resets the toggle to the open-list icon and shows the icon layout again.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class CollapseAnimationListener extends AnimatorListenerAdapter {

    public final ConcertFragment concert;
    public final View view;

    public CollapseAnimationListener(ConcertFragment concert, View view) {
        this.concert = concert;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the collapsed view stops taking up layout space.
        view.setVisibility(View.GONE);
        concert.openListIcon.setImageResource(R.drawable.open_list_icon);
        concert.iconLayout.setVisibility(View.VISIBLE);
    }
}
