/*
 * Tears down a live broadcast. If liveStarted is set, it stops the chat reconnect loop, RTMP
 * streaming and the preview, and runs EndHttpAsyncTask and a LivePrivacyTask with the current
 * isPublic and videoId. It then clears liveStarted and disconnects both sockets. The bidding timer
 * is cancelled in every case.
 */
package app.stream.callbacks;

import app.api.task.LivePrivacyTask;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StopStreamRunnable implements Runnable {
    public final ActivityStream stream;

    public StopStreamRunnable(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        //判斷開播
        if (stream.liveStarted) {
            stream.handler.removeCallbacks(stream.wsReconnectRunnable);
            stream.rtmpCamera.stopStreaming();
            new ActivityStream.EndHttpAsyncTask().execute();
            new LivePrivacyTask(stream, stream.isPublic, stream.videoId).execute();
            if (stream.rtmpCamera != null)
                stream.rtmpCamera.stopPreview();

            // Clearing the flag means a second run skips this whole block and only cancels the
            // timer.
            stream.liveStarted = false;
            //discnnet WSS
            if (stream.chatSocket != null)
                stream.chatSocket.disconnect();
            if (stream.audienceSocket != null)
                stream.audienceSocket.disconnect();

        }
        //關閉倒數計時器
        if (stream.biddingTimer != null) {
            stream.biddingTimer.cancel();
        }
    }
}
