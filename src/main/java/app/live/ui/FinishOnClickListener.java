/*
 * Confirms the already-paid prompt, then closes the concert screen. It reaches the concert
 * fragment through the chain parent.listener.task.fragment and hides its list image, drawer border
 * and concert layout. It resets MainActivity.pageState to 1, and for YouTube playback it also
 * clears the static player reference. Then it finishes the hosting activity.
 */
package app.live.ui;

import android.content.DialogInterface;
import android.view.View;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * 已付款提示确认后，关闭页面
 */
public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final VideoConcertPaidCheckRunnable parent;

    public FinishOnClickListener(VideoConcertPaidCheckRunnable paidCheckRunnable) {
        this.parent = paidCheckRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.listener.task.fragment.openListImage.setVisibility(View.GONE);
        VideoConcertFragment.getDrawerBorder(parent.listener.task.fragment).setVisibility(View.GONE);
        parent.listener.task.fragment.concertLayout.setVisibility(View.GONE);
        if (AppConfig.videoType.equals("youtube")) {
            // Both branches set pageState to 1; only the YouTube branch also drops
            // ActivityLiveYoutube.youtubePlayer.
            MainActivity.pageState = 1;
            ActivityLiveYoutube.youtubePlayer = null;
        } else {
            MainActivity.pageState = 1;
        }
        //结束演唱会Activity
        parent.listener.task.fragment.getActivity().finish();
    }
}
