/*
 * Ends a broadcast once the user confirms. It sets the stream state fields, stops the RTMP stream
 * and, for plugin "3" with bidding started, runs the bidding timer's finish early. It then closes
 * the activity with RESULT_OK if there is no chat socket, and otherwise calls showPublicDialog.
 */
package app.stream.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class EndButtonConfirmListener implements DialogInterface.OnClickListener {
    public final ActivityStream stream;

    public EndButtonConfirmListener(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        stream.socketState = 1;
        stream.orientationState = 1;
        stream.rtmpCamera.stopStreaming();
        stream.liveState = "end";
        // An exception from here on is only printed; the state changes and stopStreaming above
        // have already run.
        try {
            if (stream.plugin.equals("3")) {
                if (ActivityStream.biddingStarted) {
                    if (stream.biddingTimer != null) {
                        stream.biddingTimer.onFinish();
                    }
                }
            }
            if (stream.chatSocket == null) {
                stream.setResult(Activity.RESULT_OK);
                stream.finish();
            } else {
                stream.showPublicDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
