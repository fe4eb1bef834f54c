/*
 * Runnable that switches the home fragment's pager, reached through its static instance, to a
 * fixed tab index.
 */
package app.data;

public final class TabSelectRunnable implements Runnable {
    public final int tabIndex;

    public TabSelectRunnable(int index) {
        tabIndex = index;
    }

    @Override
    public void run() {
        HomeFragment.instance.viewPager.setCurrentItem(this.tabIndex);
    }
}
