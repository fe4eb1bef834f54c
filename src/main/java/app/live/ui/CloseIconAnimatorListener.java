package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ishowlife.cn.R;

/**
 * Switches openListImage to close_list_icon only once the animation has ended.
 */
public class CloseIconAnimatorListener extends AnimatorListenerAdapter {
    public final ConcertFragment2 this$0;

    public CloseIconAnimatorListener(ConcertFragment2 concertFragment2) {
        this.this$0 = concertFragment2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.this$0.openListImage.setImageResource(R.drawable.close_list_icon);
    }
}
