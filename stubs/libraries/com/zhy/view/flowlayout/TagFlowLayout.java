// Stand-in for hongyang FlowLayout's com.zhy.view.flowlayout.TagFlowLayout: shows a TagAdapter's tags in wrapping rows; a tap toggles the tag's selection and reports it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles on every tap, with no selection limit and no select listener, unlike
                    // the library, which honours its max select count.
                    tag.setSelected(!tag.isSelected());
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
