package app.core.shared.base.screens.product.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

/**
 * Opens the gallery; the picked image comes back to the activity as a content Uri under request
 * code 1.
 */
public class GalleryClickListener implements DialogInterface.OnClickListener {

    public final ActivityCreateLive activity;

    public GalleryClickListener(ActivityCreateLive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
