/*
 * Starts RTMP streaming on the first message whose what is 99. It ignores other codes.
 */
package app.stream.callbacks;

import android.os.Handler;
import android.os.Message;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamMessageHandler extends Handler {
    
    public final ActivityStream activity;
    
    public StreamMessageHandler(ActivityStream activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                // initialFlag makes the start happen once, so later 99 messages do nothing, and
                // modeState is incremented only alongside that start.
                if (!activity.initialFlag) {
                    activity.rtmpCamera.startStreaming();
                    activity.initialFlag = true;
                    activity.modeState++;
                }
                break;
        }
    }
}
