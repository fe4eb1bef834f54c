/*
 * Stores the picked sub-category index as VideoFragment.subCategoryId, then reloads the videos and
 * closes the dialog.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.store.detail.VideoFragment;

public class ValueSelectListener implements DialogInterface.OnClickListener {
    public final PickerOpenListener pickerOpenListener;

    public ValueSelectListener(PickerOpenListener pickerOpenListener) {
        this.pickerOpenListener = pickerOpenListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index itself becomes the id, so row 4 gives "4". The order of
        // AppConfig.subCategoryNames therefore decides which id each name sends.
        VideoFragment.subCategoryId = String.valueOf(which);
        VideoFragment.loadVideos();

        dialog.dismiss();
    }
}
