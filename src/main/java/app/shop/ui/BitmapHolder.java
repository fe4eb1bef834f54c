/*
 * Wraps a single Bitmap in a public, reassignable field.
 */
package app.shop.ui;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
