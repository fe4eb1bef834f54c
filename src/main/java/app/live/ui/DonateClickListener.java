/*
 * Handles the donate button on LiveDonateFragment: it copies the amount and message into the
 * fragment, checks the amount, and opens a dialog. An empty or unparsable amount shows a prompt to
 * set a price. A valid amount shows a choice dialog whose buttons lead to DonateNamedListener,
 * DonateResetListener or RetryClickListener, each of which keeps a reference back to this listener
 * to reach the fragment.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.ishowlife.cn.R;

public class DonateClickListener implements View.OnClickListener {
    public final LiveDonateFragment liveDonateFragment;
    public final EditText amountEdit;
    public final EditText saidEdit;

    public DonateClickListener(LiveDonateFragment liveDonateFragment, EditText amountEdit, EditText saidEdit) {
        this.liveDonateFragment = liveDonateFragment;
        this.amountEdit = amountEdit;
        this.saidEdit = saidEdit;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;
        // The fragment's fields are written before validation, so they hold the raw text even when
        // the amount is later rejected.
        liveDonateFragment.amountInput = amountEdit.getText().toString();
        liveDonateFragment.saidText = saidEdit.getText().toString();
        // An empty amount builds the prompt here and shows it through the shared builder.show() at
        // the end.
        if (amountEdit.getText().toString().isEmpty()) {
            builder = new AlertDialog.Builder(liveDonateFragment.getActivity()).setMessage(liveDonateFragment.getResources().getString(R.string.donate_set_price))
                    .setPositiveButton("ok", new LiveDonatePriceDismissListener(this));
        } else {
            int amount;
            try {
                amount = Integer.valueOf(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                // This prompt is shown immediately and the method returns, because builder is
                // still unassigned on this path and cannot reach the shared show call.
                new AlertDialog.Builder(liveDonateFragment.getActivity()).setMessage(liveDonateFragment.getResources().getString(R.string.donate_set_price))
                        .setPositiveButton("ok", new LiveDonatePriceDismissListener(this)).show();
                return;
            }
            // The amount text is stored in the static liveHostName and the message text in
            // liveTitle, so they outlive this fragment instance.
            LiveDonateFragment.liveHostName = amountEdit.getText().toString();
            LiveDonateFragment.liveTitle = saidEdit.getText().toString();
            // An amount that is not digits within int range prompts for a price again.
            // 10000 or more offers only the named option through
            // RetryClickListener. 9999 also offers the unnamed one.
            if (amount >= 10000) {
                builder = new AlertDialog.Builder(liveDonateFragment.getActivity()).setMessage(liveDonateFragment.getResources().getString(R.string.donate_select))
                        .setPositiveButton(liveDonateFragment.getActivity().getResources().getString(R.string.donate_named), new RetryClickListener(this));
            } else {
                builder = new AlertDialog.Builder(liveDonateFragment.getActivity()).setMessage(liveDonateFragment.getResources().getString(R.string.donate_select))
                        .setPositiveButton(liveDonateFragment.getActivity().getResources().getString(R.string.donate_named), new DonateNamedListener(this))
                        .setNegativeButton(liveDonateFragment.getActivity().getResources().getString(R.string.donate_unnamed), new DonateResetListener(this));
            }
        }
        // Every branch that reaches this line has assigned builder, so it is never null here.
        builder.show();
    }
}
