/*
 * Polls for the start of live playback with message code 999. While the video view is not playing,
 * it sets the stream up again and checks again after three seconds. Once playback is running, it
 * shows LiveProductFragment under the "home" tag and stops polling.
 */
package app.live.portrait.ui;

import android.os.Handler;
import android.os.Message;

import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;
import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class PlaybackHandler extends Handler {
    public final ActivityLivePortraitIshowLife life;

    public PlaybackHandler(ActivityLivePortraitIshowLife life) {
        this.life = life;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 999) {
            if (life.videoView.isPlaying()) {
                life.showFragment(new LiveProductFragment(), "home");
                // Drops any 999 message still queued so the fragment is not shown twice.
                life.handler.removeMessages(999);
            } else {
                CustomVideoView v = life.videoView;
                PriceFormatter.setupVideoView(v, life, life.streamId);
                life.handler.sendEmptyMessageDelayed(999, 3000L);
            }
        }
    }
}
