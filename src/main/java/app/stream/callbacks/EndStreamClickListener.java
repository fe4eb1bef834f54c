/*
 * Ends the live stream. It sets socketState and orientationState to 1, stops RTMP streaming, sets
 * liveState to "end", and shows the activity's public dialog. For plugin "3" with a bid running,
 * it first closes the bid through the timer's onFinish.
 */
package app.stream.callbacks;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class EndStreamClickListener implements DialogInterface.OnClickListener {
    
    public final ActivityStream activity;
    
    public EndStreamClickListener(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        activity.socketState = 1;
        activity.orientationState = 1;
        activity.rtmpCamera.stopStreaming();
        activity.liveState = "end";

        if (activity.plugin.equals("3")) {
            // The null check covers the case where no bidding timer was ever created.
            if (ActivityStream.biddingStarted && activity.biddingTimer != null) {
                activity.biddingTimer.onFinish();
            }
        }

        activity.showPublicDialog();
    }
}
