package app.shop.ui;

/**
 * Re-enables the stream start button that VideoClickListener2 disabled.
 */
public class EnableButtonRunnable implements Runnable {
    public final VideoClickListener2 videoClickListener;


    public EnableButtonRunnable(VideoClickListener2 videoClickListener) {
        this.videoClickListener = videoClickListener;
    }


    @Override
    public void run() {
        videoClickListener.holder.start.setEnabled(true);
    }
}
