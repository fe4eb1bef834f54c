/*
 * When the list-opening animation ends, hides the animated view, switches the list button to
 * open_list_icon and shows iconLayout. It undoes CloseListAnimationListener's icon and layout
 * changes.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class OpenListAnimationListener extends AnimatorListenerAdapter {
    public final LiveProductFragment fragment;
    public final View view;

    public OpenListAnimationListener(LiveProductFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        this.fragment.openListButton.setImageResource(R.drawable.open_list_icon);
        this.fragment.iconLayout.setVisibility(View.VISIBLE);
    }
}
