package app.core.common.base.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ActivityEditShop;

/**
 * Gallery half of the shop image chooser. The picked image comes back as a content Uri under 222
 * for CHOOSE_PROFILE and 666 for CHOOSE_COVER; any other pickType starts nothing.
 */
public class ShopGalleryPickListener implements DialogInterface.OnClickListener {

    public final ActivityEditShop activity;
    public final String pickType;

    public ShopGalleryPickListener(ActivityEditShop activity, String pickType) {
        this.activity = activity;
        this.pickType = pickType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickType.equals("CHOOSE_PROFILE")) {
            activity.startActivityForResult(intent, 222);
        } else if (pickType.equals("CHOOSE_COVER")) {
            activity.startActivityForResult(intent, 666);
        }
    }
}
