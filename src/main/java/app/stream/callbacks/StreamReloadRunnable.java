/*
 * Runnable that calls the activity's startVideoBackground when run, so that call can be posted or
 * delayed.
 */
package app.stream.callbacks;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamReloadRunnable implements Runnable {
    
    public final ActivityStream activity;
    
    public StreamReloadRunnable(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.startVideoBackground();
    }
}
