/*
 * Sets the fragment's viewsView text to the given string on the UI thread. onProductRemoved passes
 * its item argument in as count.
 */
package app.live.portrait.ui;

public class SetCountRunnable implements Runnable {
    private final LiveChatCallback callback;
    private final String count;

    public SetCountRunnable(LiveChatCallback callback, String count) {
        this.callback = callback;
        this.count = count;
    }

    @Override
    public void run() {
        callback.fragment.viewsView.setText(count);
    }
}
