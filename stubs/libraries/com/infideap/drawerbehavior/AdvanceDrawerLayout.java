// Stand-in for infideap Drawer-Behavior's com.infideap.drawerbehavior.AdvanceDrawerLayout: a DrawerLayout whose content shrinks and slides aside while a drawer with the custom behaviour opens.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;

public class AdvanceDrawerLayout extends DrawerLayout {
    /** The drawer that slid last. */
    public View drawerView;
    private final SparseBooleanArray customBehavior = new SparseBooleanArray();

    public AdvanceDrawerLayout(Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                drawerView = view;
                updateSlideOffset(AdvanceDrawerLayout.this, view, slideOffset);
            }
        });
    }

    public void useCustomBehavior(int gravity) {
        customBehavior.put(Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK, true);
    }

    /**
     * Only useCustomBehavior is offered and the look is fixed (at slideOffset 1 the content scales
     * to 0.8 and shifts by the drawer's width), while the library also sets scale and elevation
     * per drawer.
     */
    public static void updateSlideOffset(AdvanceDrawerLayout layout, View drawerView, float slideOffset) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity,
                layout.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (!layout.customBehavior.get(gravity)) return;
        float scale = 1f - 0.2f * slideOffset;
        float shift = (gravity == Gravity.LEFT ? 1f : -1f) * drawerView.getWidth() * slideOffset;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY) {
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationX(shift);
            }
        }
    }
}
