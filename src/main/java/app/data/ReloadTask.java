/*
 * Rebuilds the store product list, then scrolls it by page, in that order.
 */
package app.data;

public final class ReloadTask implements Runnable {
    @Override
    public void run() {
        StoreFragment.setupProductList();
        StoreFragment.scrollByPage();
    }
}
