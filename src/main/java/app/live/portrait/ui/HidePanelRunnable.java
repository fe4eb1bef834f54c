/*
 * Delayed task queued by PushAnimationEndListener. It slides its panel down, passing true so the
 * pending hide is cancelled when the slide ends.
 */
package app.live.portrait.ui;

public class HidePanelRunnable implements Runnable {
    public final PushAnimationEndListener listener;

    public HidePanelRunnable(PushAnimationEndListener psal) {
        this.listener = psal;
    }

    @Override
    public void run() {
        listener.fragment.accessSlideDownThen(listener.fragment, listener.panel, listener.panel, true);
    }
}
