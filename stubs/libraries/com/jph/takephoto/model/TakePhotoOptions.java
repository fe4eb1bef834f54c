// Stand-in for jph TakePhoto's com.jph.takephoto.model.TakePhotoOptions: picking options.
package com.jph.takephoto.model;

/**
 * Own-gallery only; the library also offers image correction.
 */
public class TakePhotoOptions {
    public boolean withOwnGallery;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
