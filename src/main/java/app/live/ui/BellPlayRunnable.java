/*
 * Plays the bell sound on the UI thread, keeping the MediaPlayer in the fragment that is reached
 * through the countdown runnable, its socket listener and its connect task.
 */
package app.live.ui;

import android.media.MediaPlayer;

import com.ishowlife.cn.R;

public class BellPlayRunnable implements Runnable {

    public final CountdownRunnable countdownRunnable;

    public BellPlayRunnable(CountdownRunnable countdownRunnable) {
        this.countdownRunnable = countdownRunnable;
    }

    @Override
    public void run() {
        // While a player already exists, a repeat run does nothing, so the bell plays at most once
        // at a time until BellCompletionListener resets the field.
        if (countdownRunnable.listener.connectTask.fragment.player == null) {
            countdownRunnable.listener.connectTask.fragment.player = MediaPlayer.create(countdownRunnable.listener.connectTask.fragment.getActivity(), R.raw.bell);
            // The completion listener is attached before start so that, when playback ends, the
            // player is released and the shared field is cleared.
            countdownRunnable.listener.connectTask.fragment.player.setOnCompletionListener(new BellCompletionListener(this));
            countdownRunnable.listener.connectTask.fragment.player.start();
        }

    }
}
