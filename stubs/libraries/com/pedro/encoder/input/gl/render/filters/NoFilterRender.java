// Stand-in for pedro encoder's com.pedro.encoder.input.gl.render.filters.NoFilterRender: a filter slot that draws nothing.
package com.pedro.encoder.input.gl.render.filters;

import android.content.Context;

public class NoFilterRender extends BaseFilterRender {
    @Override
    protected void initGlFilter(Context context) {
    }

    @Override
    protected void drawFilter() {
    }

    @Override
    public void release() {
    }
}
