package app.live.ui;

import android.content.DialogInterface;

public class StartTaskClickListener implements DialogInterface.OnClickListener {

    public final DonateFragment fragment;

    public StartTaskClickListener(DonateFragment liveFragment) {
        this.fragment = liveFragment;
    }

    /**
     * needsRefresh is set before ReloadTask starts; it is static, so it applies across
     * DonateFragment instances.
     */
    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        DonateFragment.needsRefresh = true;
        fragment.new ReloadTask().execute();
    }
}
