package app.listeners.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBiddingProduct;

/**
 * Opens the gallery; the picked image comes back to the activity as a content Uri under request
 * code 1.
 */
public class PageLoadTask implements DialogInterface.OnClickListener {

    public final ActivityEditBiddingProduct activity;

    public PageLoadTask(ActivityEditBiddingProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
