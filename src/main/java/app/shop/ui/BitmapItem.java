/*
 * Holds four text fields, a flag and a bitmap as one public record that the constructor fills.
 */
package app.shop.ui;

import android.graphics.Bitmap;

public class BitmapItem {
    public String extraA;
    public String extraB;
    public String extraC;
    public String extraD;
    public boolean flagged;
    public Bitmap bitmap;

    /**
     * The flag comes fourth among the arguments, before extraD, unlike the field order, so callers
     * must pass the boolean in that slot.
     */
    public BitmapItem(String extraA, String extraB, String extraC,
                      boolean flagged, String extraD, Bitmap bitmap) {
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
        this.extraD = extraD;
        this.flagged = flagged;
        this.bitmap = bitmap;
    }
}
