/*
 * Shows the donate-name hint in the name field only while the field has focus, and clears the hint
 * when focus leaves.
 */
package app.live.ui;

import android.view.View;
import android.widget.EditText;

import com.ishowlife.cn.R;

public class NameFocusListener implements View.OnFocusChangeListener {

    public final DonateVideoFragment fragment;
    public final EditText nameInput;

    public NameFocusListener(DonateVideoFragment liveFragment, EditText editText) {
        this.fragment = liveFragment;
        this.nameInput = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        nameInput.setHint(hasFocus ? fragment.getActivity().getString(R.string.donate_name) : "");

    }
}
