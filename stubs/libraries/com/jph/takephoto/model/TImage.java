// Stand-in for jph TakePhoto's com.jph.takephoto.model.TImage: one picked image file.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
