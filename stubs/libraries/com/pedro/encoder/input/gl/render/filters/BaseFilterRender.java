// Stand-in for pedro encoder's com.pedro.encoder.input.gl.render.filters.BaseFilterRender: a GL filter set on a stream slot.
package com.pedro.encoder.input.gl.render.filters;

import android.content.Context;

import java.nio.FloatBuffer;

public abstract class BaseFilterRender {
    protected FloatBuffer squareVertex;
    protected float[] MVPMatrix = new float[16];
    protected float[] STMatrix = new float[16];
    protected int previousTexId;

    protected abstract void initGlFilter(Context context);

    protected abstract void drawFilter();

    public abstract void release();
}
