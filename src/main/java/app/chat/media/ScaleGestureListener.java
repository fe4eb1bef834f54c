/*
 * Adds double-tap zoom and a long-press save menu to a ScaleImageView. A double tap posts one of
 * the view's ScaleRunnables toward the medium or maximum scale and marks the view as animating.
 * Further double taps are swallowed until that flag is cleared. A long press opens a one-item
 * dialog handled by SaveImageDialogListener.
 */
package app.chat.media;

import android.app.AlertDialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.Chat.ScaleImageView;

public class ScaleGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Context context;
    public final ScaleImageView scaleView;

    public ScaleGestureListener(ScaleImageView scaleView, Context context) {
        super();

        this.scaleView = scaleView;
        this.context = context;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if ( ScaleImageView.isAnimating(scaleView) ) {
            // The tap is consumed, doing nothing while a zoom is already running.
            return true;
        }

        float x = event.getX();
        float y = event.getY();

        // Below medium it zooms to medium; at or above it, it zooms to max. For example, if medium
        // is 2 and the scale is 1, the target is 2, and the next double tap targets max.
        if ( scaleView.getScale() < ScaleImageView.getMediumScale(scaleView) ) {
            // 1000 / 60 is integer division, giving a 16 ms delay, about one frame at 60 fps; the
            // tap point becomes the zoom centre.
            scaleView.postDelayed(scaleView.new ScaleRunnable(ScaleImageView.getMediumScale(scaleView), x, y), 1000 / 60);
        } else {
            scaleView.postDelayed(scaleView.new ScaleRunnable(ScaleImageView.getMaxScale(scaleView), x, y), 1000 / 60);
        }

        ScaleImageView.setAnimating(scaleView, true);

        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        // The single entry sits at index 0, which is the index SaveImageDialogListener checks.
        String[] listStr = {context.getResources().getString(R.string.save_to_album)};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setItems(listStr, new SaveImageDialogListener(this));
        dialogBuilder.show();
    }
}
