/*
 * Dialog button handler that starts the system camera and asks it to write the photo to a fixed
 * file in the public DCIM directory. It first stores that file's path under "uri" in the
 * "take_camera_pic" preferences, kept in PriceFormatter.cameraPrefs. The result handler for
 * requestCode can then find the picture there.
 */
package app.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class CameraClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final int requestCode;

    public CameraClickListener(Activity activity, int requestCode) {

        this.activity = activity;
        this.requestCode = requestCode;

    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The same file name is used on every call, so each new photo replaces the previous one.
        final Uri saveImgUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "test.jpg"));
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, saveImgUri);

        PriceFormatter.cameraPrefs = activity.getSharedPreferences("take_camera_pic", 0);
        // commit() writes synchronously, so the path is saved before the camera activity starts.
        PriceFormatter.cameraPrefs.edit().putString("uri", saveImgUri.getPath()).commit();

        activity.startActivityForResult(cameraIntent, requestCode);
    }
}
