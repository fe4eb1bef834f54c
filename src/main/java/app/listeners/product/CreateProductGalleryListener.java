package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * Picks an image from the gallery; takeSuccess then loads it into the current slot.
 */
public class CreateProductGalleryListener implements DialogInterface.OnClickListener {

    public final ActivityCreateProduct activity;

    public CreateProductGalleryListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getTakePhoto().onPickFromGallery();
    }
}
