/*
 * Shows the donate name hint in the field only while the field has focus, and clears it when focus
 * leaves.
 */
package app.live.ui;

import android.view.View;
import android.widget.EditText;

import com.ishowlife.cn.R;

public class LiveDonateNameFocusListener implements View.OnFocusChangeListener {
    public final LiveDonateFragment donateFragment;
    public final EditText nameField;

    public LiveDonateNameFocusListener(LiveDonateFragment donateFragment, EditText text) {
        this.donateFragment = donateFragment;
        this.nameField = text;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // getActivity() returns null once the fragment is detached, so a focus change at that
        // point would throw here.
        nameField.setHint(hasFocus ? donateFragment.getActivity().getString(R.string.donate_name) : "");

    }
}
