/*
 * Polls the live stream through message code 999: while the static video view is playing it starts
 * the activity's VidInfoTask, otherwise it reconfigures the view and requests the same message
 * again three seconds later.
 */
package app.video.listeners;

import android.os.Handler;
import android.os.Message;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;

public class HostedLiveHandler extends Handler {

    public final ActivityLiveIshowlife activity;

    public HostedLiveHandler(ActivityLiveIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 999) {
            // 若正在播影片則啟動 task ; 否則回不播的解法
            final boolean isPlaying = ActivityLiveIshowlife.videoView.isPlaying();
            if(isPlaying) {
                // VidInfoTask is an inner class of the activity, so it is built through the
                // activity instance.
                ActivityLiveIshowlife.VidInfoTask checkTask = activity.new VidInfoTask();
                checkTask.execute();
            } else {
                activity.configureVideoView();
                activity.handler.sendEmptyMessageDelayed(999, 3000);
            }
        }
    }
}
