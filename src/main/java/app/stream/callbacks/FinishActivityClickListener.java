package app.stream.callbacks;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {
    
    public final ActivityStream activity;
    
    public FinishActivityClickListener(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // -1 is Activity.RESULT_OK, set before finish so the caller receives it.
        activity.setResult(-1);
        activity.finish();
    }
}
