/*
 * When the area around the amount field is clicked, puts focus on that field and opens the soft
 * keyboard for it.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.global.AppLog;

public class FocusAmountClickListener implements View.OnClickListener {

    public final LiveDonateFragment liveDonateFragment;
    public final EditText amountField;

    public FocusAmountClickListener(LiveDonateFragment liveDonateFragment, EditText amountField) {
        this.liveDonateFragment = liveDonateFragment;
        this.amountField = amountField;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("price_linearlayout", "onclick");

        // Focus comes first because showSoftInput acts only for the view that currently has input
        // focus.
        amountField.requestFocus();

        InputMethodManager imm = (InputMethodManager) liveDonateFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already shown, so the following
        // showSoftInput call brings it back for the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        imm.showSoftInput(amountField, 0);
    }
}
