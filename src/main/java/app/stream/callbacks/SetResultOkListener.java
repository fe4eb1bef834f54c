/*
 * Dialog button that finishes the stream activity after setting RESULT_OK, so the starting
 * activity sees a successful result.
 */
package app.stream.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class SetResultOkListener implements DialogInterface.OnClickListener {
    public final ActivityStream stream;

    public SetResultOkListener(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        stream.setResult(Activity.RESULT_OK);
        stream.finish();
    }
}
