/*
 * Dismisses the dialog whose button was pressed, whichever button this listener is attached to;
 * the click does nothing else.
 */
package app.shop.ui;

import android.content.DialogInterface;

public class WebLiveNoticeDismissListener implements DialogInterface.OnClickListener {
    public final AlertShowRunnable alertShowRunnable;

    public WebLiveNoticeDismissListener(AlertShowRunnable alertShowRunnable) {
        this.alertShowRunnable = alertShowRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
