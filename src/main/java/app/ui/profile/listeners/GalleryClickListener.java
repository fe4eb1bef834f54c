package app.ui.profile.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

/**
 * Opens the gallery; the picked image comes back to the activity as a content Uri under request
 * code 222.
 */
public class GalleryClickListener implements DialogInterface.OnClickListener {

    public final ActivityEditProfile activity;

    public GalleryClickListener(ActivityEditProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 222);
    }
}
