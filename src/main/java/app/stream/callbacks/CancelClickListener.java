/*
 * Dialog button handler that only dismisses the dialog. It does not use the stored activity or the
 * clicked position.
 */
package app.stream.callbacks;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class CancelClickListener implements DialogInterface.OnClickListener {
    
    public final ActivityStream activity;
    
    public CancelClickListener(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
    }
}
