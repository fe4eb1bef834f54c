/*
 * Share button of the video dialog: closes the dialog, then passes a web address built from
 * AppConfig.vidId, appended as is, to whichever app handles ACTION_VIEW.
 */
package app.video.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;

public class HostedShareDialogListener implements DialogInterface.OnClickListener {

    public final ActivityVideoIshowlife activity;

    public HostedShareDialogListener(ActivityVideoIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the page for AppConfig.vidId via ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://video.example/vid.php?v=" + AppConfig.vidId));
        // If no installed app can view the address, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
