/*
 * Click listener for the reload icon that tells the host video control to show the video again.
 */
package app.live.portrait.ui;

import android.view.View;

public class ReloadProductListener implements View.OnClickListener {
    public final LiveProductFragment fragment;

    public ReloadProductListener(LiveProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        fragment.host.showVideo();
    }
}
