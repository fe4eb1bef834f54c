package app.listeners.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBiddingProduct;

/**
 * Starts the camera writing its photo to temp.jpg at the root of external storage, where the activity
 * reads it back under request code 0.
 */
public class CameraListener implements DialogInterface.OnClickListener {

    public final ActivityEditBiddingProduct activity;

    public CameraListener(ActivityEditBiddingProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, 0);
    }
}
