// Stand-in for pedro encoder's com.pedro.encoder.utils.gl.StreamObjectBase: an image source drawn over the stream.
package com.pedro.encoder.utils.gl;

public abstract class StreamObjectBase {
    public abstract int getWidth();

    public abstract int getHeight();
}
