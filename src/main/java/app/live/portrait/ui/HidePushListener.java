/*
 * Click listener for the hide icon that tells the host video control to hide the video.
 */
package app.live.portrait.ui;

import android.view.View;

public class HidePushListener implements View.OnClickListener {
    public final LiveProductFragment fragment;

    public HidePushListener(LiveProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        fragment.host.hideVideo();
    }
}
