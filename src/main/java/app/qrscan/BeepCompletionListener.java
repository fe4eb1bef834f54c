/*
 * Rewinds the player to position zero whenever playback completes, so a later start replays the
 * clip from its beginning.
 */
package app.qrscan;

import android.media.MediaPlayer;

import com.blikoon.qrcodescanner.QrCodeActivity;

public class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    private final QrCodeActivity activity;

    public BeepCompletionListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
