/*
 * Runnable that applies the activity's default background when run; it does nothing else.
 */
package app.stream.callbacks;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamInitRunnable implements Runnable {
    
    public final ActivityStream activity;
    
    public StreamInitRunnable(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.applyDefaultBackground();
    }
}
