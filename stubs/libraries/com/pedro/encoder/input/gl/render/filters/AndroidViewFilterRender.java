// Stand-in for pedro encoder's com.pedro.encoder.input.gl.render.filters.AndroidViewFilterRender: a filter that draws an Android view over the stream.
package com.pedro.encoder.input.gl.render.filters;

import android.content.Context;
import android.view.View;

public class AndroidViewFilterRender extends BaseFilterRender {
    public View view;

    public void setView(View view) {
        this.view = view;
    }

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
