// Stand-in for pedro encoder's com.pedro.encoder.input.gl.Sprite: position and scale (percent of the view) of an object drawn over the stream.
package com.pedro.encoder.input.gl;

import com.pedro.encoder.utils.gl.TranslateTo;

public class Sprite {
    public float scaleX = 100f, scaleY = 100f, positionX, positionY;

    public void scale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void translate(TranslateTo translateTo) {
        positionX = (100f - scaleX) / 2f;
        positionY = (100f - scaleY) / 2f;
        switch (translateTo) {
            case LEFT: positionX = 0f; break;
            case RIGHT: positionX = 100f - scaleX; break;
            case TOP: positionY = 0f; break;
            case BOTTOM: positionY = 100f - scaleY; break;
            default: break;
        }
    }

    public void reset() {
        scaleX = 100f;
        scaleY = 100f;
        positionX = 0f;
        positionY = 0f;
    }

    /** The quad's corners (0,0) (1,0) (0,1) (1,1) in the object's own texture coordinates. */
    public float[] getTransformedTextureCoords() {
        float[] corners = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        float[] coords = new float[8];
        for (int i = 0; i < 8; i += 2) {
            coords[i] = (corners[i] * 100f - positionX) / scaleX;
            coords[i + 1] = (corners[i + 1] * 100f - positionY) / scaleY;
        }
        return coords;
    }
}
