/*
 * Handles the item choice in the long-press dialog built by ScaleGestureListener.
 */
package app.chat.media;

import android.content.DialogInterface;

import app.global.AppConfig;
import app.global.PriceFormatter;

public class SaveImageDialogListener implements DialogInterface.OnClickListener {

    public final ScaleGestureListener scaleGestureListener;

    public SaveImageDialogListener(ScaleGestureListener scaleGestureListener) {
        this.scaleGestureListener = scaleGestureListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog has a single entry at index 0; choosing it saves AppConfig.imageBitmap using
        // the gesture listener's context and closes the dialog. Any other value of which is
        // ignored.
        if (which == 0) {
            PriceFormatter.saveBitmapToGallery(scaleGestureListener.context, AppConfig.imageBitmap);
            dialog.dismiss();
        }
    }
}
