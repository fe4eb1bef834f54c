package app.ui.profile.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

/**
 * Starts the camera writing its photo to tempIshowLife.jpg at the root of external storage, where the activity
 * reads it back under request code 555.
 */
public class CameraClickListener implements DialogInterface.OnClickListener {

    public final ActivityEditProfile activity;

    public CameraClickListener(ActivityEditProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tempIshowLife.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, 555);
    }
}
