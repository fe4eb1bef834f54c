/*
 * Click handler that opens showEditDialog for the ScaledTextView fixed at construction; the
 * clicked view passed to onClick is ignored, so each target view needs its own listener.
 */
package app.stream.callbacks;

import android.view.View;

import app.global.ScaledTextView;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class ItemClickListener implements View.OnClickListener {
    public final ActivityStream stream;
    public final ScaledTextView targetView;

    public ItemClickListener(ActivityStream stream, ScaledTextView targetView) {
        this.stream = stream;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View view) {
        stream.showEditDialog(targetView);
    }
}
