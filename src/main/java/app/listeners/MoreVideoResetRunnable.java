/*
 * Rebuilds the more-video grid and then scrolls it; the grid must be set up before the scroll
 * runs.
 */
package app.listeners;

import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public final class MoreVideoResetRunnable implements Runnable {
    @Override
    public void run() {
        ActivityMoreVideo.setupGrid();
        ActivityMoreVideo.scrollForward();
    }
}
