/*
 * Dialog button listener that sends a back press to the activity hosting the cart fragment,
 * reached through the message runnable and its cart-loading task.
 */
package app.live.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Goes back in the activity when the dialog button is pressed.
 */

public class BackPressListener implements DialogInterface.OnClickListener {
    public final ShowMessageRunnable showMessageRunnable;

    public BackPressListener(ShowMessageRunnable showMessageRunnable) {
        this.showMessageRunnable = showMessageRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = showMessageRunnable.loadCartTask.cartFragment.getActivity();
        // getActivity returns null once the fragment is detached, so the back press is skipped
        // then.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
