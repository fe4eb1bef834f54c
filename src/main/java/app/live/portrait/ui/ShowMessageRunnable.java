/*
 * UI-thread task posted by ChatCallback.onProductUpdated. It passes the product name and image URL
 * on to the fragment's pushed-product display.
 */
package app.live.portrait.ui;

public class ShowMessageRunnable implements Runnable {
    public final ChatCallback listener;
    public final String name;
    public final String imageUrl;

    public ShowMessageRunnable(ChatCallback cl, String n, String iu) {
        this.listener = cl;
        this.name = n;
        this.imageUrl = iu;
    }

    @Override
    public void run() {
        listener.fragment.accessShowPushProduct(listener.fragment, name, imageUrl);
    }
}
