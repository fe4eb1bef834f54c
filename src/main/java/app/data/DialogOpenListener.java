/*
 * View click handler that opens a new agreement dialog on the activity hosting the given home
 * fragment.
 */
package app.data;

import android.view.View;

import app.global.AgreementDialog;

public class DialogOpenListener implements android.view.View.OnClickListener {
    public final HomeFragment homeFragment;

    public DialogOpenListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        new AgreementDialog(this.homeFragment.getActivity()).show();
    }
}
