/*
 * On any message, schedules an empty message with what 0 for 3000 ms later. Once started, it keeps
 * re-posting to itself every three seconds.
 */
package app.stream.callbacks;

import android.os.Handler;
import android.os.Message;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamPollHandler extends Handler {
    
    public final ActivityStream activity;
    
    public StreamPollHandler(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        sendEmptyMessageDelayed(0, 3000);
    }
}
