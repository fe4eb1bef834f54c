// Stand-in for jph TakePhoto's com.jph.takephoto.model.CropOptions: how a picked image is cropped.
package com.jph.takephoto.model;

/**
 * Aspect and own-crop only; the library also has output width and height.
 */
public class CropOptions {
    public int aspectX, aspectY;
    public boolean withOwnCrop;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
