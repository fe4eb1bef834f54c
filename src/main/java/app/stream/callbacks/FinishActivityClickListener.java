/*
 * Dialog button handler that closes the stream screen; the dialog and the clicked position are not
 * used.
 */
package app.stream.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {
    
    public final ActivityStream activity;
    
    public FinishActivityClickListener(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // RESULT_OK is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
