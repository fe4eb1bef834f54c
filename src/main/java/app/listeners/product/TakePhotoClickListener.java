/*
 * Starts the camera to take a photo for a new live. It asks the camera to write into a fixed file
 * in the public DCIM folder and saves that file's path in shared preferences under the key "uri".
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

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class TakePhotoClickListener implements DialogInterface.OnClickListener
{
	public final ActivityCreateLive activity;

	public TakePhotoClickListener(ActivityCreateLive activity)
	{
		this.activity = activity;
	}

	@SuppressLint("ApplySharedPref")
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "test.jpg"));

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		// The preferences handle is stored on the activity first, and the path is then saved
		// through it.
		ActivityCreateLive.setPreferences(activity, activity.getSharedPreferences("take_camera_pic", Context.MODE_PRIVATE));

		String path = imageUri.getPath();
		// commit writes synchronously, so the path is saved before the camera starts; the
		// SuppressLint annotation silences the lint advice to use apply.
		ActivityCreateLive.getPreferences(activity).edit().putString("uri", path).commit();

		// Request code 0 tags the result that comes back from this capture.
		activity.startActivityForResult(intent, 0);
	}
}
