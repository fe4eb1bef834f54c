// Stand-in for Play services Vision's com.google.android.gms.vision.barcode.BarcodeDetector: a test hands it a scanned value with scan(), which reaches the processor.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {
    public int barcodeFormats;

    /** The camera saw a code with this value. */
    public void scan(String rawValue) {
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, new Barcode(rawValue));
        deliver(items);
    }

    public static class Builder {
        private final BarcodeDetector detector = new BarcodeDetector();

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            detector.barcodeFormats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return detector;
        }
    }
}
