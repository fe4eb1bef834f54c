package app.global;

import android.widget.SeekBar;

import tw.com.velmedor.ishowlife.Tool.CustomMediaController;

/**
 * Seeks only when the drag ends; progress changes during the drag only store the pending position.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CustomMediaController mediaController;
    public int newPosition = 0;
    public boolean progressChanged = false;

    public SeekBarListener(CustomMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        int newposition;
        if (CustomMediaController.getMediaPlayer(mediaController) != null && fromuser) {
            // Progress is in thousandths of the duration, and the long cast avoids int overflow.
            // Duration 200000 ms at progress 250 gives 50000 ms.
            newposition = (int) (((long) CustomMediaController.getMediaPlayer(mediaController).getDuration() * progress) / 1000L);
            this.newPosition = newposition;
            progressChanged = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (CustomMediaController.getMediaPlayer(mediaController) == null) {
            return;
        }
        // don't let the countdown finish since the user
        // is trying to use the seekbar
        mediaController.show(3600000/* 1hour*/);
        // Marking the drag and removing pending SHOW_PROGRESS messages stops the progress tick from moving the
        // bar under the finger.
        CustomMediaController.setUserDragging(mediaController, true);
        CustomMediaController.getControllerHandler(mediaController).removeMessages(CustomMediaController.SHOW_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (CustomMediaController.getMediaPlayer(mediaController) == null) {
            return;
        }
        if (progressChanged) {
            progressChanged = false;
            CustomMediaController.getMediaPlayer(mediaController).seekTo(this.newPosition);
            if (CustomMediaController.getPlayedView(mediaController) != null) {
                CustomMediaController.getPlayedView(mediaController).setText(CustomMediaController.callStringForTime(mediaController, this.newPosition));
            }
        }
        CustomMediaController.setUserDragging(mediaController, false);
        CustomMediaController.callUpdateProgress(mediaController);

        CustomMediaController.callUpdatePlayPauseIcon(mediaController);
        mediaController.show(3000);

        // Restart the progress updates.
        CustomMediaController.setShowing(mediaController, true);
        // Showing must be true before the tick is sent, because SHOW_PROGRESS reschedules only while
        // controls show.
        CustomMediaController.getControllerHandler(mediaController).sendEmptyMessage(CustomMediaController.SHOW_PROGRESS);
    }
}
