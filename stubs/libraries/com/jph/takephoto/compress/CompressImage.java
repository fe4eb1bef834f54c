// Stand-in for jph TakePhoto's com.jph.takephoto.compress.CompressImage: the callback of an image compression.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

public interface CompressImage {
    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
