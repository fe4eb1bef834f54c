/*
 * Click handler that moves focus to the amount field and opens the soft keyboard for it.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.global.AppLog;

public class PriceClickListener implements View.OnClickListener {

	public final DonateVideoFragment fragment;
	public final EditText amountInput;
	
	public PriceClickListener(DonateVideoFragment fragment, EditText amountInput) {
		this.fragment = fragment;
		this.amountInput = amountInput;
	}
	
	@Override
	public void onClick(View v) {
		AppLog.log("price_linearlayout", "onclick");
		// Focus comes first so that showSoftInput targets the focused amount field.
		amountInput.requestFocus();
		InputMethodManager mgr = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		mgr.showSoftInput(amountInput, 0);
	}
}
