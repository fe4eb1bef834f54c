/*
 * Dialog button handler on the YouTube video screen that only closes the dialog, leaving the
 * player and activity state as they are.
 */
package app.video.listeners;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * Dismisses the dialog.
 */
public class YoutubeDismissListener implements DialogInterface.OnClickListener {

    public final ActivityVideoYoutube activity;

    public YoutubeDismissListener(ActivityVideoYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
