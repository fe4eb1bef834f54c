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
        if (countdownRunnable.listener.handler.concert.player == null) {
            countdownRunnable.listener.handler.concert.player = MediaPlayer.create(countdownRunnable.listener.handler.concert.getActivity(), R.raw.bell);
            countdownRunnable.listener.handler.concert.player.setOnCompletionListener(new BellCompletionListener(this));
            countdownRunnable.listener.handler.concert.player.start();
        }

    }
}
