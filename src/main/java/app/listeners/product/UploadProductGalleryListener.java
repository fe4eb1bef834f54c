package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

/**
 * Picks an image from the gallery; takeSuccess then loads it into the selected slot.
 */
public class UploadProductGalleryListener implements DialogInterface.OnClickListener {

    public final ActivityUploadProduct activity;

    public UploadProductGalleryListener(ActivityUploadProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getTakePhoto().onPickFromGallery();
    }
}
