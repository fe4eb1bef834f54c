// Stand-in for jph TakePhoto's com.jph.takephoto.app.TakePhoto: picks an image and reports it to a TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    void onPickFromGallery();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
