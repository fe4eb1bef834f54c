/*
 * Routes taps on a ClassifyDialog's grid to the dialog's listener, giving the dialog and the
 * tapped position as its which argument; long presses are only logged.
 */
package app.listeners;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

public class ClassifyItemListener implements RecyclerItemClickListener.ItemClickListener {

    final ClassifyDialog dialog;

    public ClassifyItemListener(ClassifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        AppLog.log(dialog.TAG, "onItemClick position : "+position);
        if(ClassifyDialog.getListener(dialog) != null)
            ClassifyDialog.getListener(dialog).onClick(dialog, position);
        // Runs whether or not a listener is set, so any item tap closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        AppLog.log(dialog.TAG, "onLongClick position : "+position);
    }
}
