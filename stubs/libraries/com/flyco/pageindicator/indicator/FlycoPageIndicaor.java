// Stand-in for FlycoPageIndicator's com.flyco.pageindicator.indicator.FlycoPageIndicaor: a row of dots, the current ViewPager page filled.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class FlycoPageIndicaor extends View implements ViewPager.OnPageChangeListener {
    private int count, current;
    private final float radius, gap;
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlycoPageIndicaor(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches View: dot size, gap and colours are fixed here, while the
     * library reads its look from XML attributes.
     */
    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        selected.setColor(Color.WHITE);
        unselected.setColor(Color.argb(0x88, 0xFF, 0xFF, 0xFF));
    }

    /** realCount: the number of real pages when the pager's adapter repeats them. */
    public void setViewPager(ViewPager viewPager, int realCount) {
        count = realCount;
        current = realCount == 0 ? 0 : viewPager.getCurrentItem() % realCount;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * (2 * radius + gap), getHeight() / 2f, radius, i == current ? selected : unselected);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = count == 0 ? 0 : position % count;
        invalidate();
    }

    /**
     * Scrolling changes nothing here; the dot moves only in onPageSelected, while the library can
     * slide the selected dot with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
