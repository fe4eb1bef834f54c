// Stand-in for jph TakePhoto's com.jph.takephoto.app.TakePhotoImpl: asks for an image with ACTION_PICK; the file path in the result Intent's data comes back as the TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

public class TakePhotoImpl implements TakePhoto {
    public static final int RC_PICK_PICTURE_FROM_GALLERY = 1005;

    private final Activity activity;
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), RC_PICK_PICTURE_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY) return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            listener.takeSuccess(TResult.of(TImage.of(data.getData().getPath())));
        } else {
            listener.takeCancel();
        }
    }
}
