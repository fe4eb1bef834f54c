/*
 * Shrinks the activity's content view to the visible window height when the soft keyboard covers
 * part of the screen. The constructor takes the first child of the content frame, registers a
 * layout listener on it and keeps its layout params. Each layout pass then calls
 * adjustContentHeight, which compares the visible frame with the root view height. assistActivity
 * is the entry point and needs the activity's content already set, so that a child exists.
 */
package app.global;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftKeyboardResizer
{

    public       int lastVisibleHeight;
    public       View contentView;
    public       FrameLayout.LayoutParams contentParams;

    public SoftKeyboardResizer(Activity activity)
    {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);

        // Listen global layout change
        this.contentView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ResizeLayoutListener(this));

        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public static void onLayoutChange(SoftKeyboardResizer resizer)
    {
        resizer.adjustContentHeight();
    }

    public static void assistActivity(Activity activity)
    {
        new SoftKeyboardResizer(activity);
    }

    public final int computeVisibleHeight()
    {
        Rect frame = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(frame);

        return frame.bottom - frame.top;
    }

    public final void adjustContentHeight()
    {
        int visibleHeight = this.computeVisibleHeight();

        // Only react when the visible height has changed
        if ( visibleHeight != this.lastVisibleHeight)
        {
            // Get default root view height
            int rootViewHeight = this.contentView.getRootView()
                                                 .getHeight();
            int diff           = rootViewHeight - visibleHeight;

            // A shortfall of more than a quarter of the root height counts as the keyboard
            // showing: with a root of 1920 and a visible height of 1100, diff is 820, which is
            // above 480, so the content height becomes 1100.
            if ( diff > rootViewHeight / 4)
            {
                // Means soft keyboard shows
                this.contentParams.height = rootViewHeight - diff;
            }
            else
            {
                // Means soft keyboard hide
                this.contentParams.height = rootViewHeight;
            }

            this.contentView.requestLayout();
            // Storing the height last means the next layout pass, including the one requestLayout
            // triggers, does nothing unless the visible height has changed again.
            this.lastVisibleHeight = visibleHeight;
        }
    }
}
