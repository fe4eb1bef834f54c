// Stand-in for Play services Vision's com.google.android.gms.vision.Detector: hands what it detects to its Processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Gives the detected items to the processor, as a camera frame with them would. */
    protected void deliver(SparseArray<T> items) {
        if (processor != null) processor.receiveDetections(new Detections<T>(items));
    }

    public void release() {
        Processor<T> released = processor;
        processor = null;
        if (released != null) released.release();
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
