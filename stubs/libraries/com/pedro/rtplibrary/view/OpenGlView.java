// Stand-in for pedro rtplibrary's com.pedro.rtplibrary.view.OpenGlView: the camera preview surface; records the filter set on each slot.
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.pedro.encoder.input.gl.render.filters.BaseFilterRender;

public class OpenGlView extends SurfaceView {
    public final SparseArray<BaseFilterRender> filters = new SparseArray<>();

    public OpenGlView(Context context) {
        super(context);
    }

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(int filterPosition, BaseFilterRender baseFilterRender) {
        filters.put(filterPosition, baseFilterRender);
    }
}
