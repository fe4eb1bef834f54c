/*
 * Forwards each global layout pass of the observed view tree to SoftKeyboardResizer.onLayoutChange
 * for the resizer it was built with.
 */
package app.global;

import android.view.ViewTreeObserver;

public class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final SoftKeyboardResizer resizer;

    public ResizeLayoutListener(SoftKeyboardResizer resizer)
    {
        this.resizer = resizer;
    }

    @Override
    public void onGlobalLayout()
    {
        SoftKeyboardResizer.onLayoutChange(this.resizer);
    }
}
