// Stand-in for pedro encoder's com.pedro.encoder.input.gl.TextureLoader: turns the set image into a GL texture.
package com.pedro.encoder.input.gl;

import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.pedro.encoder.utils.gl.ImageStreamObject;

public class TextureLoader {
    private ImageStreamObject imageStreamObject;

    public void setImageStreamObject(ImageStreamObject imageStreamObject) {
        this.imageStreamObject = imageStreamObject;
    }

    public int[] load() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, imageStreamObject.bitmap, 0);
        return ids;
    }
}
