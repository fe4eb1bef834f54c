/*
 * Opens the cart. It stops early when checkProductsLoaded returns false, which happens after it
 * shows the login dialog. Otherwise it removes the "home" fragment and puts a new CartFragment in
 * the portrait frame, choosing the container by whether the platform is "youtube".
 */
package app.live.portrait.ui;

import android.view.View;

import com.ishowlife.cn.R;

import app.live.ui.CartFragment;

public class OpenCartFrameListener implements View.OnClickListener {
    public final LiveProductFragment fragment;

    public OpenCartFrameListener(LiveProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.checkProductsLoaded()) {
            return;
        }
        fragment.removeHomeFragment();
        if (fragment.platform.equals("youtube")) {
            fragment.replaceFragment(new CartFragment(), R.id.live_youtube_portrait_frame_linearLayout);
        } else {
            fragment.replaceFragment(new CartFragment(), R.id.live_ishow_portrait_frame_linearLayout);
        }
    }
}
