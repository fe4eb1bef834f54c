/*
 * Handles a dialog choice by launching the system camera and telling it to save the photo to a
 * fixed file in the public DCIM directory. Before the camera starts, the file's path is saved in
 * the private shared preferences "take_camera_pic". The activity can then read that path when the
 * result for request code 0 comes back.
 */
package app.listeners.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class CameraCaptureListener implements DialogInterface.OnClickListener {

    public final ActivityEditLive activity;

    public CameraCaptureListener(ActivityEditLive activity) {
        this.activity = activity;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The file name is fixed, so each capture writes over the photo from the previous one at
        // the same path.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "test.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.prefs = activity.getSharedPreferences("take_camera_pic", Context.MODE_PRIVATE);
        String pathName = imageUri.getPath();
        // commit() writes synchronously, which is why the ApplySharedPref lint check is
        // suppressed. The path is stored before startActivityForResult, so it is already saved
        // when the camera returns.
        activity.prefs.edit().putString("uri", pathName).commit();
        // Request code 0 is the value the activity's result handling sees for this capture.
        activity.startActivityForResult(intent, 0);
    }
}
