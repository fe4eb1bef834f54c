// Stand-in for hongyang FlowLayout's com.zhy.view.flowlayout.TagAdapter: supplies one view per tag of a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        this(Arrays.asList(data));
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
