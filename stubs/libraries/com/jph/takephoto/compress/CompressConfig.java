// Stand-in for jph TakePhoto's com.jph.takephoto.compress.CompressConfig: how picked images are compressed.
package com.jph.takephoto.compress;

public class CompressConfig {
    /**
     * Both sizes default to 0 in this stub, unlike TakePhoto, which starts maxPixel at 1200 and
     * maxSize at 100 KB.
     */
    public int maxSize, maxPixel;
    public boolean enableReserveRaw = true;

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
