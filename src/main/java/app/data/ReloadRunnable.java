/*
 * Rebuilds the live/video list, then jumps twenty items further down.
 */
package app.data;

public final class ReloadRunnable implements Runnable {
    @Override
    public void run() {
        ProductListFragment.setupRecyclerView();
        ProductListFragment.scrollDownByPage();
    }
}
