/*
 * Rebuilds the video grid, then scrolls 20 rows past the previous target.
 */
package app.store.detail;

public final class VideoUpdateRunnable implements Runnable{
    @Override
    public void run() {
        VideoFragment.updateVideoRecyclerView();
        VideoFragment.scrollToNextPage();
    }
}
