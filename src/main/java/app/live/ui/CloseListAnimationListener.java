/*
 * When the list-closing animation ends, switches the list button to close_list_icon and sets
 * iconLayout to GONE.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class CloseListAnimationListener extends AnimatorListenerAdapter {
    public final LiveProductFragment fragment;

    public CloseListAnimationListener(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.fragment.openListButton.setImageResource(R.drawable.close_list_icon);
        // GONE rather than INVISIBLE, so iconLayout also stops taking up space in the layout.
        this.fragment.iconLayout.setVisibility(View.GONE);
    }
}
