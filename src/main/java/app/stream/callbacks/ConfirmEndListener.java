/*
 * Ends the broadcast when the host confirms. Setting socketState and orientationState to 1 stops
 * both socket listeners from reconnecting on the closes that follow. RTMP streaming stops and
 * liveState becomes "end". The activity then finishes at once if there is no chat socket;
 * otherwise showPublicDialog is called.
 */
package app.stream.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

/**
 * Positive button of the end confirmation; it takes the same steps as EndButtonConfirmListener,
 * plus logging.
 */
public class ConfirmEndListener implements DialogInterface.OnClickListener {
    public final EndConfirmRunnable confirm;

    public ConfirmEndListener(EndConfirmRunnable confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        confirm.stream.socketState = 1;
        confirm.stream.orientationState = 1;
        confirm.stream.rtmpCamera.stopStreaming();
        confirm.stream.liveState = "end";
        try {
            // When plugin is "3" and bidding is under way, onFinish is called directly, so the
            // timer's finish step runs now rather than after the countdown.
            if (confirm.stream.plugin.equals("3")) {
                if (ActivityStream.biddingStarted) {
                    if (confirm.stream.biddingTimer != null) {
                        confirm.stream.biddingTimer.onFinish();
                    }
                }
            }
            if (confirm.stream.chatSocket == null) {
                AppLog.log("we_test", "無開啟");
                confirm.stream.setResult(Activity.RESULT_OK);
                confirm.stream.finish();
            } else {
                confirm.stream.showPublicDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log("error", e.getMessage());
        }
    }
}
