package app.live.ui;

import android.content.DialogInterface;

public class StartTaskClickListener implements DialogInterface.OnClickListener {

    public final DonateVideoFragment fragment;

    public StartTaskClickListener(DonateVideoFragment liveFragment) {
        this.fragment = liveFragment;
    }

    /**
     * needsRefresh is set before PushDonateTask starts; it is static, so it applies across
     * DonateVideoFragment instances.
     */
    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        DonateVideoFragment.needsRefresh = true;
        fragment.new PushDonateTask().execute();
    }
}
