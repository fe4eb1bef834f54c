/*
 * When an animation on the video product fragment ends, the open-list image is switched to the
 * close-list icon drawable.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ishowlife.cn.R;

public class VideoProductCloseIconAnimListener extends AnimatorListenerAdapter {

	public final VideoProductFragment fragment;
	
	public VideoProductCloseIconAnimListener(VideoProductFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.productVideoOpenListImg.setImageResource(R.drawable.close_list_icon);
	}
}
