// Stand-in for pedro encoder's com.pedro.encoder.utils.gl.TranslateTo: where a Sprite is moved to.
package com.pedro.encoder.utils.gl;

public enum TranslateTo {
    CENTER, LEFT, RIGHT, TOP, BOTTOM
}
