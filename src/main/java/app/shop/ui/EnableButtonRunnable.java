/*
 * Must run on the main thread because it changes a view, and it reaches that view through the
 * listener's holder.
 */
package app.shop.ui;

/**
 * Re-enables the stream start button that LiveManageStartListener disabled.
 */
public class EnableButtonRunnable implements Runnable {
    public final LiveManageStartListener videoClickListener;


    public EnableButtonRunnable(LiveManageStartListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }


    @Override
    public void run() {
        videoClickListener.holder.start.setEnabled(true);
    }
}
