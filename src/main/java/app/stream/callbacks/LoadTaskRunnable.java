/*
 * Starts a PushNotificationToAllTask for the current videoId, reached through the StartLiveTask's
 * stream; a new task object is built on every run.
 */
package app.stream.callbacks;

import app.api.task.PushNotificationToAllTask;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class LoadTaskRunnable implements Runnable {
    public final ActivityStream.StartLiveTask listener;

    public LoadTaskRunnable(ActivityStream.StartLiveTask listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new PushNotificationToAllTask(listener.stream, listener.stream.videoId).execute();
    }
}
