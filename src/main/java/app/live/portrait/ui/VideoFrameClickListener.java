/*
 * Opens the cart from the portrait video screen. It returns early when the fragment's login check
 * fails. Otherwise it removes the home fragment and places a new CartFragment in a video frame
 * container. The container is chosen by whether the platform string equals "youtube", and every
 * other value uses the other container.
 */
package app.live.portrait.ui;

import android.view.View;

import com.ishowlife.cn.R;

import app.live.ui.CartFragment;

public class VideoFrameClickListener implements View.OnClickListener {
    public final PortraitProductFragment fragment;

    public VideoFrameClickListener(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.accessEnsureLoggedIn(fragment)) {
            return;
        }
        fragment.accessRemoveHomeFragment(fragment);

        if (fragment.getPlatform(fragment).equals("youtube")) {
            fragment.accessReplaceFragment(fragment, new CartFragment(), R.id.video_youtube_portrait_frame_linearLayout);
        } else {
            fragment.accessReplaceFragment(fragment, new CartFragment(), R.id.video_ishow_portrait_frame_linearLayout);
        }
    }
}
