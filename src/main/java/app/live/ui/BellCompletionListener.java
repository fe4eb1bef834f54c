/*
 * Cleans up after the bell sound finishes: it clears the fragment's countdown text, stops and
 * releases the MediaPlayer, and then empties the fragment's player field.
 */
package app.live.ui;

import android.media.MediaPlayer;

public class BellCompletionListener implements MediaPlayer.OnCompletionListener {

    public final BellPlayRunnable bellRunnable;

    public BellCompletionListener(BellPlayRunnable bellRunnable) {
        this.bellRunnable = bellRunnable;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        bellRunnable.countdownRunnable.listener.connectTask.fragment.countdownText.setText("");
        mp.stop();
        mp.release();
        // BellPlayRunnable only creates a player while this field is null, so clearing it lets the
        // bell play again on a later countdown.
        bellRunnable.countdownRunnable.listener.connectTask.fragment.player = null;
    }

}
