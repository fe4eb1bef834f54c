/*
 * Click handler for a donation form's confirm button: it checks that five text inputs and three
 * text views are all non-empty, then copies the inputs into the fragment's donor fields, closes
 * the form dialog and asks the fragment for its warning dialog. If any field is empty the form
 * stays open and an error alert built from R.string.donate_error is shown on top of it.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ishowlife.cn.R;

public class ValidateFormClickListener implements View.OnClickListener {
    public final DonateVideoFragment fragment;
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final EditText editText4;
    public final EditText editText5;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final AlertDialog alertDialog;

    public ValidateFormClickListener(DonateVideoFragment fragment, EditText editText1, EditText editText2, EditText editText3, EditText editText4, EditText editText5, TextView textView1, TextView textView2, TextView textView3, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // isEmpty does not trim, so a field holding only spaces passes; the three TextViews must
        // be filled but their text is not copied anywhere.
        if (!editText1.getText().toString().isEmpty() && !editText2.getText().toString().isEmpty() && !editText3.getText().toString().isEmpty() && !editText4.getText().toString().isEmpty() && !editText5.getText().toString().isEmpty() && !textView1.getText().toString().isEmpty() && !textView2.getText().toString().isEmpty() && !textView3.getText().toString().isEmpty()) {
            fragment.donorName = editText1.getText().toString();
            fragment.idCard = editText2.getText().toString();
            fragment.donorPhone = editText3.getText().toString();
            // editText5 fills donorAddress and editText4 fills reAddress, so the order of views
            // passed to the constructor decides which field lands where.
            fragment.donorAddress = editText5.getText().toString();
            fragment.reAddress = editText4.getText().toString();
            // The form dialog is closed before the fragment's next dialog is requested.
            alertDialog.dismiss();
            fragment.showDonateWarningDialog();
        } else {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(fragment.getActivity().getResources().getString(R.string.donate_error))
                    .setPositiveButton("ok", new DismissClickListener(this))
                    .show();
        }
    }
}
