/*
 * Toggle for a donation amount field: each click flips the static
 * DonateVideoFragment.amountExpanded flag, and the icon and target field follow the new state.
 */
package app.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class VisibilityToggleListener implements View.OnClickListener {
    public final DonateVideoFragment fragment;
    public final ImageView toggleIcon;
    public final EditText targetField;
    public final EditText sourceField;

    public VisibilityToggleListener(DonateVideoFragment fragment, ImageView toggleIcon, EditText targetField, EditText sourceField) {
        this.fragment = fragment;
        this.toggleIcon = toggleIcon;
        this.targetField = targetField;
        this.sourceField = sourceField;
    }

    @Override
    public void onClick(View v) {
        // Being static, the flag is shared by every listener and fragment; turning off hides the
        // icon and clears the target, turning on shows it and copies the source's current text.
        if (DonateVideoFragment.amountExpanded) {
            DonateVideoFragment.amountExpanded = false;
            toggleIcon.setVisibility(View.GONE);
            targetField.setText("");
        } else {
            DonateVideoFragment.amountExpanded = true;
            toggleIcon.setVisibility(View.VISIBLE);
            targetField.setText(sourceField.getText().toString());
        }
    }
}
