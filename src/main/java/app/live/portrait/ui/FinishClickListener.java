/*
 * Click listener that closes the portrait screen by finishing the activity that hosts the
 * fragment.
 */
package app.live.portrait.ui;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public final PortraitProductFragment fragment;

    public FinishClickListener(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
