/*
 * Single-line TextView that scrolls its text horizontally in a loop using a linear Scroller.
 * startMarquee runs once from 0 across the text width; each time a run finishes, computeScroll
 * starts another from one view width to the left, covering the text width plus the view width, so
 * the text re-enters from the right edge. Each run lasts ratio times its distance in milliseconds.
 */
package app.global;

import android.content.Context;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class ScaledTextView extends TextView {
    public Context context;
    public Scroller scroller;
    public int scrollDistance;
    public int textWidth = 0;
    public float ratio;

    public ScaledTextView(Context context) {
        super(context);
        this.context = context;
        setSingleLine();
        scroller = new Scroller(context, new LinearInterpolator());
        setScroller(scroller);
    }

    public void startMarquee(float ratio) {
        this.ratio = ratio;
        scroller.startScroll(0, 0, measureScroll(true, ratio), 0, scrollDistance);
    }

    public final int measureScroll(boolean isFirst, float ratio) {
        Rect bounds = new Rect();
        // The cast requires the view's text to be held as a String.
        String textContent = (String)this.getText();
        this.getPaint().getTextBounds(textContent, 0, textContent.length(), bounds);
        this.textWidth = bounds.width();
        if (!isFirst) {
            textWidth = bounds.width() + this.getWidth();
        }
        // With ratio 5 and text 200 px wide in a 300 px view, the first run covers 200 px in 1000
        // ms, and later runs cover 500 px in 2500 ms.
        scrollDistance = (int)(ratio * textWidth);
        return textWidth;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
        } else if (scroller.isFinished()) {
            scroller.startScroll(-ScaledTextView.this.getWidth(), 0, measureScroll(false, ratio), 0, scrollDistance);
        }
    }
}
