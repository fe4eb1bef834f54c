// Stand-in for Play services Vision's com.google.android.gms.vision.barcode.Barcode: one scanned code.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
