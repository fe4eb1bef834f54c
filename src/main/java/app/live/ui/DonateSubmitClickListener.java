/*
 * Reads the amount and name fields when the donate button is pressed and chooses which dialog to
 * show. An empty or unparseable amount brings up the price prompt with
 * DonateVideoPriceDismissListener. A valid amount brings up the named or unnamed choice, whose
 * buttons hand control to DonateNamedClickListener, ResetDonateClickListener or
 * DismissAndRetryListener. Each of these receives this listener and reaches the fragment through
 * donateFragment.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.ishowlife.cn.R;

public class DonateSubmitClickListener implements View.OnClickListener {

    public final DonateVideoFragment donateFragment;
    public final EditText amountInput;
    public final EditText nameInput;

    public DonateSubmitClickListener(DonateVideoFragment donateFragment, EditText amountInput, EditText nameInput) {
        this.donateFragment = donateFragment;
        this.amountInput = amountInput;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View v) {
        // Both texts are stored on the fragment before any check, so an empty or rejected amount
        // still overwrites donationAmount.
        donateFragment.donationAmount = amountInput.getText().toString();
        donateFragment.saidCode = nameInput.getText().toString();

        AlertDialog.Builder dialogBuilder;

        if (amountInput.getText().toString().isEmpty()) {
            dialogBuilder = new AlertDialog.Builder(donateFragment.getActivity())
                    .setMessage(donateFragment.getResources().getString(R.string.donate_set_price))
                    .setPositiveButton("ok", new DonateVideoPriceDismissListener(this));
        } else {
            // These static fields receive the same two texts and are shared by every
            // DonateVideoFragment instance.
            DonateVideoFragment.streamUrl = amountInput.getText().toString();
            DonateVideoFragment.chatUrl = nameInput.getText().toString();

            // The amount must be digits that fit an int. Otherwise only the price prompt is shown.
            int amount;
            try {
                amount = Integer.valueOf(amountInput.getText().toString()).intValue();
            } catch (NumberFormatException e) {
                new AlertDialog.Builder(donateFragment.getActivity())
                        .setMessage(donateFragment.getResources().getString(R.string.donate_set_price))
                        .setPositiveButton("ok", new DonateVideoPriceDismissListener(this))
                        .show();
                return;
            }

            // At 10000 or more only the named button is offered, so 12000 gets
            // DismissAndRetryListener alone. Amounts such as 500, 0 or -5 also get the unnamed
            // button.
            if (amount >= 10000) {
                dialogBuilder = new AlertDialog.Builder(donateFragment.getActivity())
                        .setMessage(donateFragment.getResources().getString(R.string.donate_select))
                        .setPositiveButton(donateFragment.getActivity().getResources().getString(R.string.donate_named), new DismissAndRetryListener(this));
            } else {
                dialogBuilder = new AlertDialog.Builder(donateFragment.getActivity())
                        .setMessage(donateFragment.getResources().getString(R.string.donate_select))
                        .setPositiveButton(donateFragment.getActivity().getResources().getString(R.string.donate_named), new DonateNamedClickListener(this))
                        .setNegativeButton(donateFragment.getActivity().getResources().getString(R.string.donate_unnamed), new ResetDonateClickListener(this));
            }
        }

        // Reached only after a branch has assigned dialogBuilder, because the parse-failure path
        // returns before this line.
        dialogBuilder.show();
    }
}
