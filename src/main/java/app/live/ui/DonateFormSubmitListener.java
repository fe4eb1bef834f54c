/*
 * Checks the donation details dialog when its submit button is tapped. If any of the five input
 * fields or the three text views is empty, it shows an error alert whose ok button is handled by
 * DonateFormErrorDismissListener. Otherwise it stores the values in the donate fragment, dismisses
 * the form dialog and continues to showDonateWarning.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ishowlife.cn.R;

public class DonateFormSubmitListener implements View.OnClickListener {

    /**
     * These views belong to the form dialog passed in and are read only at click time; the form
     * stays open when the check fails.
     */
    public final EditText nameField, phoneField, emailField, addressField, postcodeField;
    public final TextView firstView, secondView, thirdView;
    public final LiveDonateFragment donateFragment;
    public final AlertDialog dialog;

    public DonateFormSubmitListener(LiveDonateFragment donateFragment, EditText nameField, EditText phoneField, EditText emailField, EditText addressField, EditText postcodeField, TextView firstView, TextView secondView, TextView thirdView, AlertDialog dialog) {
        this.donateFragment = donateFragment;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.emailField = emailField;
        this.addressField = addressField;
        this.postcodeField = postcodeField;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The check passes only when all eight views have non-empty text; nothing is trimmed, so
        // whitespace counts as content.
        if (!(!nameField.getText().toString().isEmpty() &&
                !phoneField.getText().toString().isEmpty() &&
                !emailField.getText().toString().isEmpty() &&
                !addressField.getText().toString().isEmpty() &&
                !postcodeField.getText().toString().isEmpty() &&
                !firstView.getText().toString().isEmpty() &&
                !secondView.getText().toString().isEmpty() &&
                !thirdView.getText().toString().isEmpty())) {

            new AlertDialog.Builder(donateFragment.getActivity())
                    .setMessage(donateFragment.getActivity().getResources().getString(R.string.donate_error))
                    .setPositiveButton("ok", new DonateFormErrorDismissListener(this))
                    .show();

        } else {

            // Values are copied by position, not by name: phoneField fills idCard, emailField
            // fills phoneInput, postcodeField fills addressInput and addressField fills reAddress.
            // Keep this mapping in step with the code that reads these fields.
            donateFragment.donorNameInput = nameField.getText().toString();
            donateFragment.idCard = phoneField.getText().toString();
            donateFragment.phoneInput = emailField.getText().toString();
            donateFragment.addressInput = postcodeField.getText().toString();
            donateFragment.reAddress = addressField.getText().toString();

            // The form closes only after the values are stored, and the warning step follows.
            dialog.dismiss();

            donateFragment.showDonateWarning();
        }

    }
}
