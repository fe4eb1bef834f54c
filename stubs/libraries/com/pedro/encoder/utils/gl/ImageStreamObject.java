// Stand-in for pedro encoder's com.pedro.encoder.utils.gl.ImageStreamObject: holds the bitmap drawn over the stream.
package com.pedro.encoder.utils.gl;

import android.graphics.Bitmap;

public class ImageStreamObject extends StreamObjectBase {
    public Bitmap bitmap;

    public void load(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
