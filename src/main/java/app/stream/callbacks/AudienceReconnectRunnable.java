/*
 * Reconnect poll for the audience socket: each run starts a ConnectAudienceTask if the socket is
 * closed, then reposts itself on uiHandler after 3000 ms.
 */
package app.stream.callbacks;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class AudienceReconnectRunnable implements Runnable {
    public final ActivityStream stream;

    public AudienceReconnectRunnable(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        if (!stream.audienceSocket.isOpen()) {
            stream.new ConnectAudienceTask(null).execute();
        }
        // Reposts the stream's shared runnable, so the loop continues until
        // AudienceSocketListener.onConnected removes it.
        stream.uiHandler.postDelayed(stream.audienceReconnectRunnable, 3000);
    }
}
