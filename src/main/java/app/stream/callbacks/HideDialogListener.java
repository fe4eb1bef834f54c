/*
 * Dialog click handler that only dismisses its dialog; the stream reference is stored but not read
 * in onClick.
 */
package app.stream.callbacks;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class HideDialogListener implements DialogInterface.OnClickListener {
    public final ActivityStream stream;

    public HideDialogListener(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
