/*
 * Starts the camera for an ActivityEditShop image choice once camera permission is granted, saving
 * the photo to a fixed file at the root of external storage. pickType decides the request code:
 * CHOOSE_PROFILE uses 777 and CHOOSE_COVER uses 888. These codes let the activity's result
 * handling tell which image was taken.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ActivityEditShop;

public class ShopImagePickListener implements DialogInterface.OnClickListener {

    public final ActivityEditShop activity;
    public final String pickType;

    public ShopImagePickListener(ActivityEditShop activity, String pickType) {
        this.activity = activity;
        this.pickType = pickType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without permission the click returns silently, and no camera intent is sent.
        if (!activity.isCameraGranted()) {
            return;
        }

        // The file name is fixed, so each capture writes over the previous photo.
        File file = new File(Environment.getExternalStorageDirectory(), "tempIshowLife.jpg");
        Uri imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // Any other pickType builds the intent but never starts it.
        if (pickType.equals("CHOOSE_PROFILE")) {
            activity.startActivityForResult(intent, 777);
        }
        else if (pickType.equals("CHOOSE_COVER")) {
            activity.startActivityForResult(intent, 888);
        }
    }
}
