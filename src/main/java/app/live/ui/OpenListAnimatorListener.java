package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

/**
 * At animation end, the animated view becomes GONE and the icon returns to open_list_icon, so the
 * view stays visible during the motion.
 */
public class OpenListAnimatorListener extends AnimatorListenerAdapter {
    public final ConcertFragment2 this$0;
    public final View val$view;

    public OpenListAnimatorListener(ConcertFragment2 concertFragment2, View view) {
        this.this$0 = concertFragment2;
        this.val$view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.val$view.setVisibility(8);
        this.this$0.openListImage.setImageResource(R.drawable.open_list_icon);
    }
}
