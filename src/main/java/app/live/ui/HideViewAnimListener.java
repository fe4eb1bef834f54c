/*
 * Animator listener that, once an animation ends, sets its view to GONE and switches the
 * fragment's productVideoOpenListImg to open_list_icon.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ishowlife.cn.R;

public class HideViewAnimListener extends AnimatorListenerAdapter {
	
	public final View view;
	public final VideoProductFragment fragment;
	
	public HideViewAnimListener(VideoProductFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// GONE rather than INVISIBLE, so the view stops taking layout space.
		this.view.setVisibility(View.GONE);
		fragment.productVideoOpenListImg.setImageResource(R.drawable.open_list_icon);
	}
}
